package com.oppo.community.core.common.network.paramsEncryption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

/**
 * Template for stream decoders. Subclasses supply the atom and line sizes and override decodeAtom.
 * decodeBuffer drives the prefix hook, the atoms of each line, the line suffix hook and the buffer
 * suffix hook, in that order.
 */
public abstract class CharacterDecoder
{

    protected abstract int getBytesPerAtom();

    protected abstract int getBytesPerLine();

    /**
     * This method is used by the <code>decodeBuffer</code> method
     * to handle the header that starts an encoded buffer.
     * The default case is to do nothing.
     *
     * @param aStream the PushbackInputStream to read from
     * @param bStream the OutputStream to write the decoded bytes to
     */
    protected void decodeBufferPrefix(PushbackInputStream aStream,
                                      OutputStream bStream) throws IOException
    {
    }

    /**
     * This method is used by the <code>decodeBuffer</code> method
     * to handle the footer that ends an encoded buffer.
     * The default case is to do nothing.
     *
     * @param aStream the PushbackInputStream to read from
     * @param bStream the OutputStream to write the decoded bytes to
     */
    protected void decodeBufferSuffix(PushbackInputStream aStream,
                                      OutputStream bStream) throws IOException
    {
    }

    /**
     * This method is used by the <code>decodeBuffer</code> method
     * to determine the length of the next encoded line.
     * The default is to return the value of <code>getBytesPerLine()</code>.
     *
     * @return The number of bytes per line.
     */
    protected int readLineLength(PushbackInputStream aStream,
                                 OutputStream bStream) throws IOException
    {
        // By default every line is getBytesPerLine() long. Subclasses that read a length header
        // from the stream override this.
        return getBytesPerLine();
    }

    protected void decodeLineSuffix(PushbackInputStream aStream,
                                    OutputStream bStream) throws IOException
    {
    }

    /**
     * This method is used by the <code>decodeBuffer</code> method
     * to decode one atom of the encoded buffer.
     * The default implementation signals that the stream is exhausted.
     *
     * @param aStream the PushbackInputStream to read from
     * @param bStream the OutputStream to write the decoded bytes to
     * @param length the number of encoded bytes in the atom
     * @exception IOException An I/O error has occured while decoding the input buffer.
     */
    protected void decodeAtom(PushbackInputStream aStream,
                              OutputStream bStream, int length) throws IOException
    {
        // decodeBuffer treats this exception as end of input. A subclass that does not override
        // this method therefore decodes nothing and returns normally.
        throw new CEStreamExhausted();
    }

    /**
     * This method is used to read an integral set of bytes from the stream.
     * It reads a byte at a time until the requested number of bytes has been
     * read or the end of the stream is reached.
     *
     * @param aStream the InputStream to read from
     * @param tmpbuffer the byte array to read into
     * @param offset the offset in the array to start writing at
     * @param in_length the number of bytes to read
     * @return The number of bytes read, or -1 if the stream was already at its end
     * @exception IOException An I/O error has occured while decoding the input buffer.
     */
    protected int readBytes(InputStream aStream, byte tmpbuffer[], int offset,
                            int in_length) throws IOException
    {
        int i;

        // Read the encoded bytes into the array.
        for (i = 0; i < in_length; i++)
        {
            int inbyte = aStream.read();

            // End of stream on the first byte returns -1. A later end returns the short count read
            // so far, so callers must compare the result with in_length.
            if (inbyte == -1)
            {
                if (i == 0)
                {
                    return -1;
                }
                break;
            }
            tmpbuffer[i + offset] = (byte)inbyte;
        }
        return i;
    }


    /**
     * This method is used to decode an encoded stream into its
     * corresponding bytes.
     *
     * @param aStream the InputStream to read from
     * @param bStream the OutputStream to write the decoded bytes to
     * @exception IOException An I/O error has occured while decoding the input buffer.
     */
    public void decodeBuffer(InputStream aStream, OutputStream bStream)
            throws IOException
    {
        int lineLength;
        int _n_ChunkLength;
        // total number of bytes decoded
        int totalBytes = 0;

        // Wrapped so that the hooks can push bytes back after peeking at them.
        PushbackInputStream ps = new PushbackInputStream(aStream);

        decodeBufferPrefix(ps, bStream);

        while (true)
        {
            try
            {
                // read the length of the next line
                lineLength = readLineLength(ps, bStream);

                _n_ChunkLength = 0;

                // The strict < leaves the line's final atom to the branch below, which may be
                // shorter than one atom. Example: with an atom of 4 and a line of 10, two full
                // atoms are decoded here, then one atom of 2.
                while (_n_ChunkLength + getBytesPerAtom() < lineLength)
                {
                    decodeAtom(ps, bStream, getBytesPerAtom());
                    totalBytes += getBytesPerAtom();
                    // keep track of how far in this line we are
                    _n_ChunkLength += getBytesPerAtom();
                }

                // decode the last atom of this line
                if (_n_ChunkLength + getBytesPerAtom() == lineLength)
                {
                    decodeAtom(ps, bStream, getBytesPerAtom());
                    totalBytes += getBytesPerAtom();
                } else
                {
                    decodeAtom(ps, bStream, lineLength - _n_ChunkLength);
                    totalBytes += lineLength - _n_ChunkLength;
                }

                // write the suffix for this line
                decodeLineSuffix(ps, bStream);
            }
            catch (CEStreamExhausted _ex)
            {
                // This is the only normal exit. Any other IOException propagates out and skips
                // decodeBufferSuffix.
                break;
            }
        }
        // write the buffer suffix and return
        decodeBufferSuffix(ps, bStream);
    }


    /**
     * Decodes an <code>InputStream</code> and returns a byte array with the
     * binary data of the decoded stream.
     *
     * @param is
     *            An <code>InputStream</code> with the encoded data in it.
     * @return the buffer containing the binary representation of the encoded stream.
     * @throws IOException
     *             An I/O error has occurred while decoding or reading the stream.
     */
    public byte[] decodeBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decodeBuffer( is, baos ) ;
        return baos.toByteArray() ;
    }

    /**
     * Decodes a String and returns a byte array with the binary data of the
     * decoded String.
     *
     * @param string
     *            A <code>String</code> with the encoded data in it.
     * @return the buffer containing the binary representation of the encoded stream.
     * @throws IOException
     *             An I/O error has occurred while decoding or reading the stream.
     */
    public byte[] decodeString(String string) throws IOException {
        byte[] inBytes = new byte[string.length()] ;
        // This getBytes overload keeps only the low 8 bits of each char, so the text must be
        // single-byte characters. A null string throws at string.length().
        string.getBytes( 0, string.length(), inBytes, 0 ) ;
        ByteArrayInputStream bais = new ByteArrayInputStream( inBytes ) ;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decodeBuffer( bais, baos ) ;
        return baos.toByteArray() ;
    }

    /**
     * This is a convenience method that converts a String to a ByteBuffer. At its core it
     * calls the <code>decodeString</code> method.
     *
     * @param string
     *            A <code>String</code> with the encoded data in it.
     * @return the <code>ByteBuffer</code> that wraps the <code>byte[]</code> containing the
     *         binary representation of the encoded stream.
     * @throws IOException
     *             An I/O error has occurred while decoding or reading the stream.
     */
    public ByteBuffer decodeStringToByteBuffer(String string) throws IOException {
        // The buffer wraps the freshly decoded array directly, without copying it.
        return ByteBuffer.wrap(decodeString(string));
    }

    /**
     * This is a convenience method that converts an InputStream to a ByteBuffer. At its core it
     * calls the <code>decodeBytes</code> method.
     *
     * @param in
     *            An <code>InputStream</code> with the encoded data in it.
     * @return the <code>ByteBuffer</code> that wraps the <code>byte[]</code> containing the
     *         binary representation of the encoded stream.
     * @throws IOException
     *             An I/O error has occurred while decoding or reading the stream.
     */
    public ByteBuffer decodeToByteBuffer(InputStream in) throws IOException {
        return ByteBuffer.wrap(decodeBytes(in));
    }
}
