/*
 * Names request kinds: the HTTP verbs GET, POST and DELETE, plus FILE and JSON.
 */
package br.com.welvanix.branovia.mg.enumerators;

public enum RequestMethodEnum {

    GET,
    POST,
    DELETE,
    FILE,
    JSON

}
