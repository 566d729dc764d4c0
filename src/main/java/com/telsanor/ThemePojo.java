/*
 * Maps a theme record of three background colours and a name to the "themes" table, and lets the
 * object save, delete and list itself. save, delete and getAllCommonPojo each use the ThemeDao
 * passed to the constructor, or create a ThemeImpl on first use when none was given, so an object
 * built with the no-argument constructor still works. validate collects readable messages instead
 * of throwing, so a caller checks that the returned list is empty before calling save.
 */
package com.telsanor;

import com.CommonPojo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "themes")
public class ThemePojo implements CommonPojo,Serializable {

	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int themeId;
	private String mainBackgroundColor;
	private String middleBackgroundColor;
	private String menuBackgroundColor;
	/**
	 * Set when the object is constructed, not when it is saved.
	 */
	private LocalDateTime lastUpdated = LocalDateTime.now();
	private String themeName;
	/**
	 * Transient, so the DAO is not mapped to a column; objects the persistence layer builds
	 * through the no-argument constructor start with it null and use the ThemeImpl fallback.
	 */
	@Transient
	private ThemeDao themeDao;
		
	public ThemePojo(){
		
	}
		
	public ThemePojo(ThemeDao themeDao) {
		
		this.themeDao = themeDao;
		
	}


	public int getThemeId() {
		return themeId;
	}

	
	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	
	public String getMenuBackgroundColor() {
		return menuBackgroundColor;
	}

	
	public void setMenuBackgroundColor(String menuBackgroundColor) {
		this.menuBackgroundColor = menuBackgroundColor;
	}

	
	public String getMainBackgroundColor() {
		return mainBackgroundColor;
	}

	
	public void setMainBackgroundColor(String mainBackgroundColor) {
		this.mainBackgroundColor = mainBackgroundColor;
	}

	
	public String getMiddleBackgroundColor() {
		return middleBackgroundColor;
	}

	
	public void setMiddleBackgroundColor(String middleBackgroundColor) {
		this.middleBackgroundColor = middleBackgroundColor;
	}

	
	public String getThemeName() {
		return themeName;
	}

	
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}



	@Override
	public void save() {
		
		if(themeDao == null) {
			themeDao = new ThemeImpl();
		}
		themeDao.addTheme(this);
	}



	@Override
	public int update() {
		
		return 0;
	}



	@Override
	public int delete() {
		
		if(themeDao == null) {
			themeDao = new ThemeImpl();
		}
		return themeDao.deleteTheme(this);
	}



	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		if(themeDao == null) {
			themeDao = new ThemeImpl();
		}
		 return themeDao.getThemes();
	}



	@Override
	public List<String> validate() {
		// Each check runs on its own, so every failed rule adds its own message. Only the name is
		// trimmed: a colour of spaces passes, while a name of spaces fails.
		List<String> errorMessage=new ArrayList<>();
		if(this.getMainBackgroundColor()==null)
		{
			errorMessage.add("Main Background Color  is Empty");
		}
		if(this.middleBackgroundColor==null)
		{
			errorMessage.add("middleBackgroundColor is Empty");
		}
		if(this.themeName==null||this.themeName.trim().equals(""))
		{
			errorMessage.add("Theme Name is Empty");
		}
		
		return errorMessage;
	}
	
	
}
