package com.beltato.supersdk.request;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * Sorts NameValuePairs by name for signWithKeys using String.compareTo, which compares UTF-16 code
 * units. The constructor argument is ignored.
 */
final class ParamNameComparator implements Comparator {
	ParamNameComparator(SignedRequest signedRequest) {
	}

	public final int compare(Object o1, Object o2) {
		NameValuePair param1 = (NameValuePair) o1;
		NameValuePair param2 = (NameValuePair) o2;
		return param1.getName().compareTo(param2.getName());
	}
}
