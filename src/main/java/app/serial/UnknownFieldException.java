/*
 * Serialization error for a field index that matches no known field, with the index in its
 * message.
 */
package app.serial;

public final class UnknownFieldException extends kotlinx.serialization.SerializationException {
    public UnknownFieldException(int index) {
        this("An unknown field for index " + index);
    }

    public UnknownFieldException(String message) {
        super(message);
    }
}
