package com.model;

/**
 * A letter of the alphabet and its details.
 */
public class AlphabetItem {

	public String alphabet;
	public String details;

	public AlphabetItem(String alphabet, String details) {
		this.alphabet = alphabet;
		this.details = details;
	}
}
