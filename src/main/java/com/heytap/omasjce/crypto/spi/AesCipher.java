/*
 * Implements a JCE cipher engine for AES whose actual encryption runs through AesCrypto on a
 * context handle, ctx, while this class validates parameters and arranges the bytes. The
 * constructor records integer codes for mode and padding, and init checks the key, IV and GCM tag
 * settings and opens ctx. engineUpdate feeds data through AesCrypto.update, and engineDoFinal
 * finishes with AesCrypto.doFinal and then calls reset. State shared across these calls, such as
 * opMode, buffer, bufferLen, param and ctx, lives in OmasCipherSpi. For GCM decryption the last
 * tag-plus-one-block bytes are held in buffer so doFinal can split the tag off; on encryption the
 * tag is appended to the output.
 */
package com.heytap.omasjce.crypto.spi;

import com.heytap.omasjce.crypto.AesCrypto;
import com.heytap.omasjce.security.JniErrorCode;
import com.heytap.omasjce.security.OmasException;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class AesCipher extends OmasCipherSpi {
    private static final String TAG = "AesCipher";
    protected static final String ALGORITHM = "AES";

    /* Modes */
    protected static final String CBC_MODE = "CBC";
    protected static final String CFB_MODE = "CFB";
    protected static final String ECB_MODE = "ECB";
    protected static final String GCM_MODE = "GCM";
    protected static final String OFB_MODE = "OFB";
    protected static final String CTR_MODE = "CTR";

    /* Padding */
    protected static final String NO_PADDING = "NoPadding";
    protected static final String ZERO_PADDING = "ZeroPadding";
    protected static final String PKCS7PADDING = "PKCS7Padding";
    protected static final String ISO10126_PADDING = "ISO10126Padding";
    protected static final String ISO7816_4_PADDING = "ISO7816_4Padding";
    protected static final String ANSI923_PADDING = " ANSI923Padding";
    /* block size */
    protected static final int BLOCK_SIZE = 16;

    /**
     * Mode must be set before padding, because engineSetPadding accepts PKCS7Padding only when
     * mode is already ECB or CBC. A rejected pair becomes a ProviderException.
     */
    protected AesCipher(String mode, String padding) {
        try {
            engineSetMode(mode);
            engineSetPadding(padding);
        } catch (GeneralSecurityException ex) {
            // should never happen
            throw new ProviderException(ex);
        }
    }

    /**
     * Processes the remaining input together with the buffered bytes. In GCM mode
     * the tag is appended when encrypting and split off from the cipher text when decrypting.
     */
    @Override
    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) {
        checkInit();

        byte[] out = OmasCipherSpi.B0;
        byte[] tagBytes = OmasCipherSpi.B0;

        int tagLen = 0;

        try {
            // 422: GCM
            if (mode == 422) {
                // The spec's tag length is in bits, so a 128-bit tag gives 16 bytes. Other modes
                // keep tagLen at 0 and tagBytes as B0.
                tagLen = ((GCMParameterSpec) param).getTLen() / 8;
                tagBytes = new byte[tagLen];
            }

            if (input != null && input.length != 0) {
                // opMode 0: decrypt
                if (opMode == 0) {
                    // When decrypting, the buffered and new bytes together must hold at least the
                    // tag.
                    if ((buffer.length + inputLen) < tagLen) {
                        throw new OmasException("cipher text is too short");
                    }
                    // actLen is the cipher text before the tag. For example, a 32-byte buffer, 10
                    // input bytes and a 16-byte tag give actLen 26: buffer bytes 0 to 26 are text,
                    // and the tag is the buffer's last 6 bytes plus all 10 input bytes.
                    int actLen = (buffer.length + inputLen) - tagLen;
                    byte[] actTextBytes = new byte[actLen];

                    if (buffer.length >= actLen) {
                        System.arraycopy(buffer, 0, actTextBytes, 0, actLen);
                        System.arraycopy(buffer, actLen, tagBytes, 0, buffer.length - actLen);
                        System.arraycopy(input, inputOffset, tagBytes, buffer.length - actLen, inputLen);

                    } else {
                        // Here the whole buffer is cipher text and the tag lies entirely at the
                        // end of the input slice.
                        System.arraycopy(buffer, 0, actTextBytes, 0, buffer.length);
                        System.arraycopy(input, inputOffset, actTextBytes, buffer.length, actLen - buffer.length);
                        System.arraycopy(input, inputOffset + actLen - buffer.length, tagBytes, 0, tagLen);
                    }
                    // Offset -1 tells engineUpdate that the bytes are already extracted, so it
                    // skips its own hold-back logic.
                    out = engineUpdate(actTextBytes, -1, actLen);
                } else {
                    // Encryption needs no split: the slice is copied out and passed on the same
                    // internal path.
                    byte[] tempInput = new byte[inputLen];
                    System.arraycopy(input, inputOffset, tempInput, 0, inputLen);
                    out = engineUpdate(tempInput, -1, inputLen);
                }
            } else {
                // When decrypting with no new input, the tag is taken from the tail of the buffer
                // alone. Outside GCM tagLen is 0, so the whole buffer is processed.
                if (opMode == 0) {
                    if (buffer.length < tagLen) {
                        throw new OmasException("cipher text is too short");
                    }

                    int actLen = buffer.length - tagLen;
                    byte[] actTextBytes = new byte[actLen];
                    System.arraycopy(buffer, 0, actTextBytes, 0, actLen);
                    System.arraycopy(buffer, buffer.length - tagLen, tagBytes, 0, tagLen);

                    out = engineUpdate(actTextBytes, -1, actLen);
                }
            }
        } catch (Exception ex) {
            // Any failure here, including the too-short checks above, releases the AesCrypto
            // context before rethrowing with the message mapped by JniErrorCode.
            AesCrypto.clean(this.ctx);
            throw new OmasException(JniErrorCode.getMessage(ex.getMessage()));
        }

        byte[] outFinish;
        try {
            // opMode 1: encrypt
            if (opMode == 1) {
                // The tag array goes to doFinal in both directions. After decryption it is
                // replaced by B0, so the tag is not part of the result.
                outFinish = AesCrypto.doFinal(ctx, padding, tagBytes);
            } else { // Decrypt
                outFinish = AesCrypto.doFinal(ctx, padding, tagBytes);
                tagBytes = OmasCipherSpi.B0;
            }
        } catch (Exception ex) {
            throw new OmasException(JniErrorCode.getMessage(ex.getMessage()));
        }
        // The result is the update output, followed by the final output and, for GCM encryption
        // only, the tag.
        byte[] tempOut = new byte[out.length + outFinish.length + tagBytes.length];

        if (out.length != 0) {
            System.arraycopy(out, 0, tempOut, 0, out.length);
        }

        System.arraycopy(outFinish, 0, tempOut, out.length, outFinish.length);

        if (tagBytes.length != 0) {
            System.arraycopy(tagBytes, 0, tempOut, out.length + outFinish.length, tagLen);
        }
        reset();

        return tempOut;
    }

    @Override
    protected void engineInit(int opMode, Key key, SecureRandom random) throws InvalidKeyException {
        try {
            // No parameters are passed here, so only ECB can initialise; other modes fail in init.
            init(opMode, key, null, random);
        } catch (InvalidAlgorithmParameterException ex) {
            InvalidKeyException result = new InvalidKeyException("Wrong parameters");
            result.initCause(ex);
            throw result;
        }
    }

    @Override
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        // Each mode name maps to the integer code that init, engineDoFinal and engineUpdateAAD
        // compare against and that AesCrypto.init receives. Unknown names throw.
        switch (mode) {
            case ECB_MODE:
                this.mode = 418;
                break;
            case CBC_MODE:
                this.mode = 419;
                break;
            case GCM_MODE:
                this.mode = 422;
                break;
            case CTR_MODE:
                this.mode = 0;
                break;
            case OFB_MODE:
                this.mode = 420;
                break;
            case CFB_MODE:
                this.mode = 421;
                break;
            default:
                throw new NoSuchAlgorithmException("UNKnow mode:" + mode);
        }
    }

    @Override
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        switch (padding) {
            case NO_PADDING:
                this.padding = 256;
                break;
            case ZERO_PADDING:
                this.padding = 5;
                break;
            case PKCS7PADDING:
                // only ECB (418) and CBC (419)
                if (mode == 418 || mode == 419)
                    this.padding = 1;
                else
                    throw new NoSuchPaddingException("UNKnow Padding:" + padding);
                break;
            case " ANSI923Padding":
                this.padding = 3;
                break;
            case "ISO10126Padding":
                this.padding = 4;
                break;
            case "ISO7816_4Padding":
                this.padding = 2;
                break;
            default:
                throw new NoSuchPaddingException("UNKnow Padding:" + padding);
        }
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        checkInit();

        byte[] out;
        try {
            // Null or empty input returns B0 without calling AesCrypto.
            if (input == null || input.length == 0) {
                return OmasCipherSpi.B0;
            }

            if (inputOffset == -1) {
                // internal call, the input has already been extracted
                out = new byte[inputLen];
                System.arraycopy(input, 0, out, 0, inputLen);
            } else if (opMode == 0) {
                // decrypt: hold back the last bufferLen bytes
                int outLen = Math.max((buffer.length + inputLen) - bufferLen, 0);
                // outLen bytes can be released now, while up to bufferLen stay held. For example,
                // with bufferLen 32, an empty buffer and 50 input bytes, outLen is 18 and
                // retainLen is 32, so the else branch releases input bytes 0 to 18 and keeps bytes
                // 18 to 50.
                out = new byte[outLen];
                int retainLen = Math.min(buffer.length + inputLen, bufferLen);
                byte[] reservceBytes = new byte[retainLen];

                // If the buffer alone covers outLen, the released bytes come from it, and its
                // remainder plus all the input are kept. Otherwise the whole buffer and the head
                // of the input are released.
                if (buffer.length >= outLen) {
                    // out
                    System.arraycopy(buffer, 0, out, 0, outLen);
                    // reserve
                    System.arraycopy(buffer, outLen, reservceBytes, 0, buffer.length - outLen);
                    // buffer+input
                    System.arraycopy(input, inputOffset, reservceBytes, buffer.length - outLen, inputLen);
                } else {
                    System.arraycopy(buffer, 0, out, 0, buffer.length);
                    System.arraycopy(input, inputOffset, out, buffer.length, outLen - buffer.length);
                    System.arraycopy(input, inputOffset + outLen - buffer.length, reservceBytes, 0, retainLen);
                }
                // Replacing buffer on each call keeps it no longer than bufferLen, so the stream's
                // last bytes are there when doFinal runs.
                buffer = reservceBytes;
            } else {
                // encrypt
                out = new byte[inputLen];
                System.arraycopy(input, inputOffset, out, 0, inputLen);
            }
        } catch (Exception ex) {
            AesCrypto.clean(this.ctx);
            throw ex;
        }
        try {
            // The prepared bytes go to AesCrypto.update with the padding code, and its errors are
            // rethrown with the message mapped by JniErrorCode.
            byte[] outFinish = AesCrypto.update(ctx, padding, out, out.length);
            return outFinish;
        } catch (Exception ex) {
            throw new OmasException(JniErrorCode.getMessage(ex.getMessage()));
        }

    }


    @Override
    protected void engineUpdateAAD(byte[] src, int offset, int len) {
        checkInit();

        // Additional authenticated data is accepted only in GCM. It must be non-empty and at most
        // 255 bytes, and only len bytes starting at offset are copied.
        if (mode != 422) {
            throw new OmasException("this mode not support updateAad");
        } else if (src == null || src.length == 0) {
            throw new OmasException("aad is null");
        } else if (len > 255) {
            throw new OmasException("aad length more than 255:");
        }

        byte[] aad = new byte[len];
        System.arraycopy(src, offset, aad, 0, len);

        try {
            AesCrypto.updateAad(ctx, aad, len);
        } catch (Exception ex) {
            throw new OmasException(JniErrorCode.getMessage(ex.getMessage()));
        }
    }

    protected void init(int opMode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        checkReInit(opMode, key, spec);

        // A null key keeps the key bytes from an earlier init, which keyLen below then measures.
        if (key != null)
            this.key = key.getEncoded();

        // Cipher.ENCRYPT_MODE -> 1, Cipher.DECRYPT_MODE -> 0
        switch (opMode) {
            // Cipher.ENCRYPT_MODE (1) becomes code 1 and Cipher.DECRYPT_MODE (2) becomes code 0;
            // wrap and unwrap modes are rejected.
            case 1:
                this.opMode = 1;
                break;
            case 2:
                this.opMode = 0;
                break;
            default:
                throw new InvalidKeyException("UNKnow Option Mode:" + opMode);
        }

        // Key length in bits for AesCrypto; for example, a 16-byte key gives 128.
        int keyLen = this.key.length * 8;

        // Only ECB may run without parameters; it is initialised with B0 and an IV length of 0.
        if (spec == null) {
            if (mode != 418) {
                throw new OmasException("Algorithm Parameter is null");
            }

            try {
                this.ctx = AesCrypto.init(this.opMode, this.mode, this.key, keyLen, OmasCipherSpi.B0, 0);
            } catch (Exception ex) {
                throw new OmasException(JniErrorCode.getMessage(ex.getMessage()));
            }
        } else {
            // ECB takes no IV, so any parameter spec is refused.
            if (mode == 418) {
                throw new OmasException(ALGORITHM + "/" + ECB_MODE + " algorithm not support this parameter");
            }
            // iv
            this.param = spec;
            int ivLen = 0;
            if (mode == 422) {
                int tempTagLen = ((GCMParameterSpec) param).getTLen();
                int tagLen = tempTagLen / 8;
                // bufferLen is the tag plus one block, for example 16 + 16 = 32 for a 128-bit tag.
                // engineUpdate holds back that many bytes when decrypting.
                bufferLen = tagLen + BLOCK_SIZE;

                // The tag length in bits must be a multiple of 8 giving 12 to 16 bytes, that is,
                // 96 to 128 bits.
                if (tempTagLen % 8 == 0 && tagLen >= 12 && tagLen <= 16) {
                } else {
                    throw new InvalidAlgorithmParameterException("Unsupported tag length value; must be one of {16, 15, 14, 13, 12}");
                }

                iv = ((GCMParameterSpec) this.param).getIV();
                ivLen = iv.length;

                // GCM accepts a 12- or 16-byte IV, while other modes require exactly 16 bytes.
                if ((ivLen != 16 && ivLen != 12)) {
                    throw new InvalidAlgorithmParameterException("GCM mode Iv length must be 16/12");
                }
            } else {
                // Non-GCM modes expect an IvParameterSpec; any other spec type fails the cast with
                // ClassCastException.
                iv = ((IvParameterSpec) spec).getIV();
                ivLen = iv.length;

                if (ivLen != 16) {
                    throw new InvalidAlgorithmParameterException("Invalid iv length: mode is not GCM ,iv length must be 16");
                }
            }
            try {
                this.ctx = AesCrypto.init(this.opMode, this.mode, this.key, keyLen, iv, ivLen);
            } catch (Exception ex) {
                throw new OmasException(JniErrorCode.getMessage(ex.getMessage()));
            }
        }
    }

    /**
     * AES
     */
    public final static class AES_CBC_NoPadding extends AesCipher {
        public AES_CBC_NoPadding() {
            super(CBC_MODE, NO_PADDING);
        }
    }

    public final static class AES_CBC_PKCS7Padding extends AesCipher {
        public AES_CBC_PKCS7Padding() {
            super(CBC_MODE, PKCS7PADDING);
        }
    }


    public final static class AES_ECB_NoPadding extends AesCipher {
        public AES_ECB_NoPadding() {
            super(ECB_MODE, NO_PADDING);
        }
    }

    public final static class AES_ECB_PKCS7Padding extends AesCipher {
        public AES_ECB_PKCS7Padding() {
            super(ECB_MODE, PKCS7PADDING);
        }
    }

    public final static class AES_GCM_NoPadding extends AesCipher {
        public AES_GCM_NoPadding() {
            super(GCM_MODE, NO_PADDING);
        }
    }

    /**
     * Plain AES with no mode named is GCM without padding, the same as AES_GCM and
     * AES_GCM_NoPadding.
     */
    public final static class AES extends AesCipher {
        public AES() {
            super(GCM_MODE, NO_PADDING);
        }
    }

    public final static class AES_GCM extends AesCipher {
        public AES_GCM() {
            super(GCM_MODE, NO_PADDING);
        }
    }

    public final static class AES_OFB_NoPadding extends AesCipher {
        public AES_OFB_NoPadding() {
            super(OFB_MODE, NO_PADDING);
        }
    }

    public final static class AES_CFB_NoPadding extends AesCipher {
        public AES_CFB_NoPadding() {
            super(CFB_MODE, NO_PADDING);
        }
    }

    public final static class AES_CTR_NoPadding extends AesCipher {
        public AES_CTR_NoPadding() {
            super(CTR_MODE, NO_PADDING);
        }
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws
            InvalidKeyException, InvalidAlgorithmParameterException {
        init(opmode, key, spec, random);

    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws
            InvalidKeyException, InvalidAlgorithmParameterException {
        if (params == null) {
            init(opmode, key, null, random);
        } else {
            try {
                // The parameters are read as a GCMParameterSpec in GCM mode and as an
                // IvParameterSpec otherwise; null params behave like a null spec.
                AlgorithmParameterSpec spec = mode == 422 ? params.getParameterSpec(GCMParameterSpec.class)
                        : params.getParameterSpec(IvParameterSpec.class);
                init(opmode, key, spec, random);
            } catch (InvalidParameterSpecException ex) {
                InvalidAlgorithmParameterException result = new InvalidAlgorithmParameterException("Wrong parameter");
                result.initCause(ex);
                throw result;
            }
        }
    }


    @Override
    protected int engineUpdate(byte[] input, int inputOffset, int inputLen,
                               byte[] output, int outputOffset) throws ShortBufferException {
        checkInit();

        byte[] out = engineUpdate(input, inputOffset, inputLen);
        // The update output is produced first and then checked against the room left after
        // outputOffset. The return value is the number of bytes copied.
        if (out.length > output.length - outputOffset) {
            throw new ShortBufferException("Output Buffer Too Short");
        }
        System.arraycopy(out, 0, output, outputOffset, out.length);
        return out.length;
    }

    @Override
    protected int engineGetBlockSize() {
        // AES uses 16-byte blocks whatever the mode.
        return BLOCK_SIZE;
    }
}
