/*
 * Holds one validation message and three flags: fatal (true by default), isMessage, and
 * locksFirstSection. Only the static factories can create one. getMessage decorates the text
 * according to the flags, and the static list helpers scan a list for fatal or section-locking
 * entries.
 */
package com.p76.rpo.utils;

import java.util.ArrayList;
import java.util.List;

public class ValidationError {
	
	private String message = "";
	private boolean isFatal = true;
	private boolean isMessage = false;
	/**
	 * No constructor sets this. Only setLocksFirstSection turns it on.
	 */
	private boolean locksFirstSection = false;
	
	private ValidationError(String message, boolean isFatal) {
		this.isFatal = isFatal;
		this.message = message;
	}

	private ValidationError(String message, boolean isFatal, boolean isMessage) {
		this.isFatal = isFatal;
		this.message = message;
		this.isMessage = isMessage;
	}	
	
	/**
	 * Leaves isFatal true and isMessage false, so getError(String) and createErrorList always
	 * produce fatal entries.
	 */
	private ValidationError(String message) {
		this.message = message;
	}

	public boolean isFatal() {
		return isFatal;
	}

	public void setFatal(boolean isFatal) {
		this.isFatal = isFatal;
	}

	public String getMessage() {
		// Non-fatal entries get the fixed prefix, so getError("x", false) returns the prefix
		// followed by "x".
		if (!isFatal && !isMessage) {
			return "Ostrze\u017cenie - "+message;
		}
		else if (!isFatal && isMessage) {
			// getError("x", false, true) returns "<b>x</b>". For fatal entries isMessage is
			// ignored and the raw text is returned.
			return "<b>" + message + "</b>";
		}
		else {
			return message;
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public static ValidationError getError(String message, boolean isFatal, boolean isMessage) {
		return new ValidationError(message, isFatal, isMessage);
	}
	
	public static ValidationError getError(String message, boolean isFatal) {
		return new ValidationError(message, isFatal);
	}	
	
	public static ValidationError getError(String message) {
		return new ValidationError(message);
	}

	public static List<ValidationError> createErrorList(List<String> errors) {
		List<ValidationError> result = new ArrayList<ValidationError>();
		for (String error : errors) {
			result.add(new ValidationError(error));
		}
		return result;
	}
	
	public static boolean containsFatal(List<ValidationError> ve) {

		// A null or empty list gives false. The scan stops at the first fatal entry.
		if (ve != null) {
			for (ValidationError v : ve) {
				if (v.isFatal) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean containsLocksFirstSection(List<ValidationError> ve) {

		if (ve != null) {
			for (ValidationError v : ve) {
				if (v.locksFirstSection) {
					return true;
				}
			}
		}
		return false;
	}	

	public String toString() {
		// Returns the undecorated text, unlike getMessage.
		return message;
	}

	public boolean isLocksFirstSection() {
		return locksFirstSection;
	}

	public void setLocksFirstSection(boolean locksFirstSection) {
		this.locksFirstSection = locksFirstSection;
	}
	
}
