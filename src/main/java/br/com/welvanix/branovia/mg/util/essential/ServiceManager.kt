/*
 * Declares ServiceManager, an empty class with no members or behaviour.
 */
package br.com.welvanix.branovia.mg.util.essential

class ServiceManager
