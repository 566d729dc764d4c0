/*
 * Stores and lists themes through Hibernate. Each call opens its own session from DBUtil, commits,
 * rolls back on any exception and closes the session in finally.
 */
package com.telsanor;

import com.DBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class ThemeImpl implements ThemeDao {

    @PostConstruct
    public void init() {
    }

    /**
     * saveOrUpdate inserts a new theme or updates one Hibernate already tracks; a failure is only
     * printed.
     */
    @Override
    public void addTheme(ThemePojo theme) {
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        try {
            session.saveOrUpdate(theme);
            tx.commit();
            System.out.println("Theme Added Successfully");
        } catch (Exception e) {
            tx.rollback();
            System.out.println(" exception on save theme ");
        } finally {
            session.close();
        }
    }

    /**
     * Returns every ThemePojo row; on failure it returns the empty list created before the query
     * instead of throwing.
     */
    @Override
    public List<ThemePojo> getThemes() {
        Session session = DBUtil.getSession();
        Transaction tx = session.beginTransaction();
        List<ThemePojo> allThemes = new ArrayList<>();
        try {
            allThemes = session.createQuery("FROM ThemePojo").list();
            tx.commit();
        } catch (Exception e) {
            tx.rollback();
            System.out.println("Exception on getting theme");
        } finally {
            session.close();
        }

        return allThemes;
    }

    @Override
    public int deleteTheme(ThemePojo theme) {
        return 0;
    }
}
