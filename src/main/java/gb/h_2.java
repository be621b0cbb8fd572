package gb;

public final class h_2 extends kotlinx.serialization.SerializationException {
    public h_2(int index) {
        this("An unknown field for index " + index);
    }

    public h_2(String message) {
        super(message);
    }
}
