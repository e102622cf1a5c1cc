/*
 * Splits one line into fields kept in the instance, so each split call discards the fields of the
 * previous line; getField and getFields read them afterwards. split walks the line and hands each
 * field to advQuoted when it opens with a quote, or to advPlain otherwise. Both methods leave the
 * field text in fld and return the separator position, and split resumes one character past it.
 * The separator defaults to ';'.
 */
package com.p76.rpo.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits a line of separated values into fields; quoted fields may contain separators and doubled quotes.
 */
public class Csv {
	
	private int nfield;
	char fieldSep;
    List<String> field = new ArrayList<String>();
    /**
     * Scratch output of advPlain and advQuoted, read by split right after each call.
     */
    String fld = "";
    
    public int split(String line) {
        fld = "";
        nfield = 0;
        field.clear();
        if (line.length() == 0) {
        	return 0;
        }
        int i = 0;
    
        int j;
        do {
        	if (i < line.length() && line.charAt(i) == '"') {
        		j = advQuoted(line, ++i);
        	} else {
        		j = advPlain(line, i);
        	}
        	field.add(fld);
            nfield++;
            // A trailing separator leaves j pointing at it, so the loop runs once more and adds an
            // empty last field. For example, "a;" gives 2 fields: "a" and "".
            i = j + 1;
        } while (j < line.length());
       
        return nfield;
    }

    public int advPlain(String line, int i) {
    	int j = line.indexOf(fieldSep, i);
    	if (j == -1) {
    		fld = line.substring(i);
    		return line.length();
    	} else {
    		fld = line.substring(i, j);
    		return j;
    	}
    }

    public int advQuoted(String line, int i) {
    	int j;
    	fld = "";
    	for (j = i; j < line.length(); j++) {
    		// For a doubled quote, j skips the first quote and the second is appended below. A
    		// quote followed by the separator ends the field with j on the separator. For example,
    		// "a""b";c yields a"b and returns index 6.
    		if (line.charAt(j) == '"' && j + 1 < line.length()) {
    			if (line.charAt(j + 1) == '"') {
    				j++;
    			}
    			else if (line.charAt(j + 1) == fieldSep) {
    				j++;
    				break;
    			}
    		} else if (line.charAt(j) == '"' && j + 1 == line.length()) {
        		j++;
        		break;
        	}
    		fld += line.charAt(j);
    	}
    	return j;
    }

    public Csv() {
    	fieldSep = ';';
    }
    
    public Csv(char sep) {
    	fieldSep = sep;
    }

    public String getField(int n) {
        // Any index outside 0..nfield-1 yields an empty string rather than an exception.
        if (n < 0 || n >= nfield) {
        	return "";
        }
        return field.get(n);
    }
    
    public List<String> getFields() {
    	return Collections.unmodifiableList(field);
    }
    public int getnField() {
        return nfield;
    }
}
