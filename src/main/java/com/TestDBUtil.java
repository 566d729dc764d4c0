/*
 * Serves Hibernate sessions for the test database from one factory built from
 * testdbhibernate.cfg.xml when the class loads.
 */
package com;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 *class TestDBUtil.java
 */
public class TestDBUtil {
private static Session session;

	

	private static SessionFactory sessionFactory;

	static 
	{
		Configuration configuration = new Configuration().configure("testdbhibernate.cfg.xml");
 
		sessionFactory = configuration.buildSessionFactory();
	}


	public static Session getSession()
	{
		session = sessionFactory.openSession();
		session = sessionFactory.openSession();
		System.out.println("session created");
		return session;
	}

	/**
	 * Closes only the session held from the most recent getSession call.
	 */
	public void closeSession()
	{
		session.close();
	}
	
	public static void closeDB()
	{
		sessionFactory.close();
	}

}
