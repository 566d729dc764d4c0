/*
 * Loads seed data from CSV files into the database. readCsvFiles turns each file into a list of
 * entity objects through ProcessCell and appends the lists to the shared static objects list in a
 * fixed order. main then saves every object through one Hibernate session, each in its own
 * transaction, and closes the database at the end. A failed save is rolled back and skipped, so
 * the rest of the import continues and the run still ends normally.
 */
package csvtodb;

import com.DBUtil;
import com.selrorio.CategoryCellProcessor;
import com.selrorio.CategoryPojo;
import com.syvotix.ExpenseCellProcessor;
import com.syvotix.ExpensePojo;
import com.inventory.StockCellProcessor;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorCellProcessor;
import com.inventory.vendor.VendorPojo;
import com.product.ProductCellProcessor;
import com.product.ProductPojo;
import com.product.property.PropertyCellProcessor;
import com.product.property.PropertyPojo;
import com.product.unit.UnitCellProcessor;
import com.product.unit.UnitPojo;
import com.velverex.address.AddressCellProcessor;
import com.velverex.address.AddressPojo;
import com.velverex.adduser.UserCellProcessor;
import com.velverex.adduser.UserPojo;
import com.velverex.customer.CustomerCellProcessor;
import com.velverex.customer.CustomerPojo;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Inserting data read from Csv files into the database
 */
public class MainCsvToObjClass {

    /**
     * Holds one inner list per CSV file, in the order readCsvFiles adds them; the raw List type
     * lets each inner list hold a different entity type. It is static, so calling readCsvFiles
     * twice would add every file a second time.
     */
    static List<List> objects = new ArrayList<>();

    /**
     * @param args the command line arguments
     * @throws java.lang.Exception
     */
    public static void main(String... args) throws Exception {

        readCsvFiles();

        Session session = DBUtil.getSession();

        // The map step only logs each list's size and passes the list on unchanged. Lists are
        // processed in insertion order, so for example all addresses are saved before any unit.
        objects.stream().map((list) -> {
            System.out.println(" internal array :" + list.size());
            return list;
        }).forEach((list) -> {
            list.stream().forEach((o) -> {
                try {
                    // With one transaction per object, a bad row costs only that row and earlier
                    // commits stay in place.
                    session.beginTransaction();

                    session.save(o);

                    session.getTransaction().commit();

                } catch (HibernateException e) {
                    session.getTransaction().rollback();
                    // The failed entity is dropped from the shared session, so it is not flushed again.
                    session.clear();
                    System.out.println("Exception occured");
                }
            });
        });

        DBUtil.closeDB();

    }

    /**
     * The file paths are relative to the working directory, so the import must be run from the
     * directory that holds src. ProcessCell returns whatever it read before an error, so a missing
     * file yields an empty list and that table gets no rows without any failure here.
     */
    private static void readCsvFiles() throws Exception {

        List<Object> address = ProcessCell.readWithCsvBeanReader(new AddressPojo(),
                "src/main/java/model/address/address.csv",
                AddressCellProcessor.getProcessors(), AddressCellProcessor.FIELD_MAPPING);

        objects.add(address);

        // The constructor argument serves only as a type template; ProcessCell creates new
        // instances for the rows.
        List<Object> unit = ProcessCell.readWithCsvBeanReader(new UnitPojo(null),
                "src/main/java/com/product/unit/unit.csv",
                UnitCellProcessor.getProcessors(), UnitCellProcessor.FIELD_MAPPING);
        objects.add(unit);

        List<Object> user = ProcessCell.readWithCsvBeanReader(new UserPojo(null),
                "src/main/java/com/velverex/adduser/user.csv",
                UserCellProcessor.getProcessors(), UserCellProcessor.FIELD_MAPPING);
        objects.add(user);

        List<Object> vendor = ProcessCell.readWithCsvBeanReader(new VendorPojo(null),
                "src/main/java/com/inventory/vendor/vendor.csv",
                VendorCellProcessor.getProcessors(), VendorCellProcessor.FIELD_MAPPING);
        objects.add(vendor);

        List<Object> customer = ProcessCell.readWithCsvBeanReader(new CustomerPojo(null),
                "src/main/java/com/velverex/customer/customer.csv",
                CustomerCellProcessor.getProcessors(), CustomerCellProcessor.FIELD_MAPPING);
        objects.add(customer);

        List<Object> category = ProcessCell.readWithCsvBeanReader(new CategoryPojo(),
                "src/main/java/model/category/category.csv",
                CategoryCellProcessor.getProcessors(), CategoryCellProcessor.FIELD_MAPPING);
        objects.add(category);

        List<Object> property = ProcessCell.readWithCsvBeanReader(new PropertyPojo(),
                "src/main/java/com/product/property/property.csv",
                PropertyCellProcessor.getProcessors(), PropertyCellProcessor.FIELD_MAPPING);
        objects.add(property);

        List<Object> expense = ProcessCell.readWithCsvBeanReader(new ExpensePojo(),
                "src/main/java/com/expense/addexpense/expense.csv",
                ExpenseCellProcessor.getProcessors(), ExpenseCellProcessor.FIELD_MAPPING);
        objects.add(expense);

        List<Object> product = ProcessCell.readWithCsvBeanReader(new ProductPojo(null),
                "src/main/java/com/product/addproduct/product.csv",
                ProductCellProcessor.getProcessors(), ProductCellProcessor.FIELD_MAPPING);
        objects.add(product);

        // Stock is read last, so it is saved after every other list, products included.
        List<Object> stock = ProcessCell.readWithCsvBeanReader(new StockPojo(),
                "src/main/java/com/inventory/addstock/stock.csv",
                StockCellProcessor.getProcessors(), StockCellProcessor.FIELD_MAPPING);
        objects.add(stock);

    }

}
