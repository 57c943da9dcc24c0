/*
 * Names the stages an event can carry; the declaration order fixes each constant's ordinal.
 */
package myau;

public enum EventStage {
    PRE,
    ON,
    POST,
    SEND,
    RECEIVE;

}
