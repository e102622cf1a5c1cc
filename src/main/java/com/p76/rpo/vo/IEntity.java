/*
 * Contract for id-and-name objects that are serializable and ordered among themselves.
 */
package com.p76.rpo.vo;

import java.io.Serializable;

public interface IEntity extends Serializable, Comparable<IEntity> {

	public long getId();

	public void setId(long id);

	public String getNazwa();

	public void setNazwa(String nazwa);

}
