/*
 * Base value object with a numeric id and a nazwa string, which starts empty. Ordering uses id
 * alone, while equality needs both id and nazwa to match.
 */
package com.p76.rpo.vo;

public class Entity implements IEntity {

	private static final long serialVersionUID = -1883848166463422212L;

	protected long id;

	protected String nazwa = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	@Override
	public int compareTo(IEntity arg) {
		if (id < arg.getId())
			return -1;
		else if (id > arg.getId())
			return 1;
		else
			return 0;

	}

	public String toString() {
		return nazwa;
	}
	
	public boolean equals(Object obj) {
		return	obj instanceof Entity &&
				((Entity)obj).getId() == this.id &&
				((Entity)obj).getNazwa().equals(this.nazwa);
	}
	
	/**
	 * Built from id and name, like equals.
	 */
	public int hashCode() {
		return java.util.Objects.hash(id, nazwa);
	}

}
