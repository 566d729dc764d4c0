/*
 * Contract for storing, listing and deleting saved dashboard color themes.
 */
package com.telsanor;

import java.util.List;

public interface ThemeDao {
    public void addTheme(ThemePojo theme);
    public List<ThemePojo> getThemes();
    public int deleteTheme(ThemePojo theme);
}
