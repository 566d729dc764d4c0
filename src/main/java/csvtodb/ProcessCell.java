package csvtodb;

import java.io.FileReader;
import java.io.IOException;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.dozer.CsvDozerBeanReader;
import org.supercsv.io.dozer.ICsvDozerBeanReader;
import org.supercsv.prefs.CsvPreference;

/**
 * processing each cell of Csv file to Pojo Object
 */
public class ProcessCell {

    /**
     * Reads every data row of filePath into new instances of template's class; template itself serves only
     * as a type template. On any error it logs and returns the rows read so far, possibly none.
     */
    public static List readWithCsvBeanReader(Object template, String filePath, CellProcessor[] processors,
            String[] fieldMapping) {
        System.out.println("in cell processor with " + template.toString());
        System.out.println(" " + filePath + " " + Arrays.toString(fieldMapping));
        ICsvDozerBeanReader beanReader = null;
        List<Object> objList = new ArrayList<>();

        // Dozer cannot build java.time values (no no-arg constructor), so the LocalDate and
        // LocalDateTime the date processors give are set on the field as they are.
        DozerBeanMapper mapper = new DozerBeanMapper();
        mapper.setCustomFieldMapper((source, destination, value, classMap, field) -> {
            if (value instanceof Temporal) {
                field.writeDestValue(destination, value);
                return true;
            }
            return false;
        });

        try {
            beanReader = new CsvDozerBeanReader(new FileReader(filePath),
                    CsvPreference.STANDARD_PREFERENCE, mapper);
            // Consumes the first row as a header; columns are mapped by position through
            // fieldMapping.
            beanReader.getHeader(true);

            beanReader.configureBeanMapping(template.getClass(), fieldMapping);

            if (template == null) {
                System.out.println("Object passed is null");
            }
            Object bean;
            // read returns null at end of file.
            while ((bean = beanReader.read(template.getClass(), processors)) != null) {
                objList.add(bean);
            }

        } catch (Exception e) {
            System.out.println(e.toString());
            System.out.println("exception occured ");
        } finally {
            // beanReader stays null when the file cannot be opened.
            if (beanReader != null) {
                try {
                    beanReader.close();
                } catch (IOException e) {
                    System.out.println("Exception occured");
                }
            }
        }

        return objList;
    }
}
