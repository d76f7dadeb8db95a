package unnamed;

/** A certificate given by its encoded bytes, e.g. a package's Signature.toByteArray(). */
public final class ByteCertificate extends CertificateData {
    private final byte[] bytes;

    public ByteCertificate(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        // Returns the same array given to the constructor; no copy is made.
        return bytes;
    }
}
