/*
 * Reads every AddressPojo through Hibernate. One session is opened when the object is built, and
 * getAddess reuses it for each call, wrapping its query in a begin-and-commit transaction.
 */
package com.velverex.address;

import com.DBUtil;

import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Session;

public class AddressImpl implements AddressDao{
	
	Session session = DBUtil.getSession();
	
	@PostConstruct
	public void init(){
		
	}

	@Override
	public void addAddress(AddressPojo address) {
	}

	@Override
	public int updateAddress(AddressPojo address) {
		return 0;
	}

	@Override
	public int deleteAddress(AddressPojo address) {
		return 0;
	}

	@Override
	public List<AddressPojo> getAddess() {
		session.beginTransaction();
		// HQL with no filter or ordering, so every mapped address row comes back.
		List<AddressPojo> allAddresses=session.createQuery("FROM AddressPojo").list();
		session.getTransaction().commit();
		System.out.println("All Address List sent");
		return allAddresses;
	}
	
}
