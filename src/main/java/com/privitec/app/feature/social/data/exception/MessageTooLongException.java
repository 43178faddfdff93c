/*
 * A checked exception with no fields, constructors or message of its own; callers learn what went
 * wrong only from its type.
 */
package com.privitec.app.feature.social.data.exception;

public class MessageTooLongException extends Exception {
}
