/*
 * The kinds of setting; each Property subclass returns one of these from getType.
 */
package myau;

public enum PropertyType {
    BOOLEAN,
    STRING,
    FLOAT,
    INDEX,
    INTEGER,
    TEXT,
    HEX;
}
