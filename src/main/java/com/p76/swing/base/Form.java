/*
 * Contract for a form that validates itself, copies values between its view and a FormVO, and
 * reports its full name.
 */
package com.p76.swing.base;

import com.p76.rpo.utils.ValidationError;

import java.util.List;

public interface Form {
	public List<ValidationError> validateForm();
	public void toModel(FormVO vo);
	public void toView(FormVO vo);
	public String getFullName();
}
