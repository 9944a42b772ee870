/*
 * Declares read and write access to an int id for implementing classes.
 */
package br.com.welvanix.branovia.mg.model;

public interface EntidadePersistivel {
	
	public int getId();
	
	public void setId(int id);

}
