package com;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * DBUtil for hibernate
 */
public class DBUtil
{

	private static final Session session = null;

	private static SessionFactory sessionFact;

	/**
	 * Instance fields are set before the constructor body runs, so the configuration exists when
	 * buildSessionFactory is called. Every new DBUtil reads productionhibernate.cfg.xml again,
	 * with its properties and its mapping list.
	 */
	Configuration configuration = new Configuration().configure("productionhibernate.cfg.xml");

	public DBUtil()
	{
		try
		{
			sessionFact = configuration.buildSessionFactory();
		} catch (Exception e)
		{

			e.printStackTrace();

			System.out.println(" Database Thread is already running... close it before and run application again");
		}
	}

	/**
	 * Builds the factory lazily through a throwaway DBUtil. Each call opens a new session, which
	 * the caller must close.
	 */
	public static Session getSession()
	{
		if (null == sessionFact)
		{
			sessionFact = new DBUtil().getSessionFactory();
		}
		return sessionFact.openSession();
	}

	public static Session getCurrentSession()
	{

		if (null == sessionFact)
		{
			sessionFact = new DBUtil().getSessionFactory();
		}

		return sessionFact.getCurrentSession();
	}

	private SessionFactory getSessionFactory()
	{
		return sessionFact;
	}

	public void closeSession()
	{
		session.close();
	}

	public static void closeDB()
	{
		sessionFact.close();

		// Resetting to null lets the next getSession build a fresh factory.
		sessionFact = null;
	}
}
