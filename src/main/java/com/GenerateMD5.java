/*
 * Turns a string into the hex text of its MD5 digest, and returns null if hashing throws, for
 * example on null input.
 */
package com;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *This class generates the Key for the software.
 */
public class GenerateMD5 {
	
	public static String generateString(String s) throws NoSuchAlgorithmException
	{
		String op = null;
		
		MessageDigest m = MessageDigest.getInstance("MD5");
		
		try 
		{
			m.update(s.getBytes(), 0, s.length());
		
			// Signum 1 keeps the number positive, and toString(16) drops leading zeros, so the
			// text may be shorter than 32 digits.
			op = new BigInteger(1, m.digest()).toString(16);
		}
		catch(Exception e){
			System.out.println("Exception occured while key generation");
		}
		return op;
	}
}
