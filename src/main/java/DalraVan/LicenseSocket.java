/*
 * Frames typed messages over one socket: each write sends a type character, a four-byte length and
 * the payload, and each read parses one such frame back into a String, header enum, byte array or
 * Long. The private type enum's one-letter names are the wire tags shared by socketWrite and
 * socketReadInput, while the public header enum carries protocol signals by name. Both ends must
 * use this framing, and a read consumes exactly one frame so the next read starts at the following
 * one.
 */
package DalraVan;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

public class LicenseSocket
{
    private Socket s;
    private DataInputStream dis;
    private DataOutputStream dos;
    
    
    public LicenseSocket(Socket s) throws IOException
    {
        this.s = s;
        this.dis = new DataInputStream(s.getInputStream());
        this.dos = new DataOutputStream(s.getOutputStream());
    }
    
    public void close() throws IOException
    {
        this.s.close();
    }
    
    public boolean isClosed()
    {
        return this.s.isClosed();
    }
    
    
    /**
     * Reports true when two IsConnected headers could be written without an IOException, false
     * when writing failed or there is no socket; it does not wait for any reply.
     */
    public boolean checkConnection()
    {
        if (this.s != null)
        {
            try
            {
                this.socketWrite(
                    SocketHeaderMessages.IsConnected
                );
                this.socketWrite(
                    SocketHeaderMessages.IsConnected
                );
                return true;
            }
            catch (IOException e)
            {
                return false;
            }
        }
        return false;
    }
    
    /**
     * The timeout applies to each blocking read inside the frame, not to the whole message, and a
     * read that waits longer throws SocketTimeoutException.
     */
    public Object socketRead(int timeOutMilliSeconds) throws IOException, EOFException, SocketTimeoutException
    {
        this.s.setSoTimeout(timeOutMilliSeconds);
        return this.socketReadInput();
    }
    
    public Object socketRead() throws IOException, EOFException
    {
        // Zero disables the timeout, so this overload blocks until a frame arrives or the stream
        // ends.
        this.s.setSoTimeout(0);
        return this.socketReadInput();
    }
    
    private Object socketReadInput() throws IOException, EOFException, SocketTimeoutException
    {
        // writeChars on the writing side emits each one-letter tag as one two-byte char, which
        // readChar reads back; the length follows as a big-endian int.
        char dataType =
            this.dis
            .readChar();
        
        int dataLength =
            this.dis
            .readInt();
        
        if (dataLength < 0)
            throw new IOException(
                "invalid message length received over socket: "
                +
                dataLength
            );
        
        // the buffer grows with the bytes that actually arrive
        byte[] content =
            new byte[Math.min(dataLength, 512)];
        ByteArrayOutputStream baos =
            new ByteArrayOutputStream();
        
        // The first buffer is at most the message length and later ones are 512 bytes, so a
        // 1300-byte payload is read in chunks of at most 512, 512 and 276 bytes, or fewer if the
        // stream delivers less.
        int bytesRead;
        int totalBytesRead = 0;
        // never read past the end of this message into the next one
        while (
            totalBytesRead < dataLength
            &&
            (bytesRead =
                    this.dis.read(content, 0, Math.min(content.length, dataLength - totalBytesRead))) != -1
        ) {
            // If the stream ends before dataLength bytes arrive, the loop stops and only the bytes
            // received are decoded.
            baos.write(content, 0, bytesRead);
            totalBytesRead += bytesRead;
            content = new byte[512];
        }

        baos.toByteArray();
        
        Object readed = null;
        
        SocketContentTypes contentType = null;
        // The type tag is checked only after the payload has been read, so an unknown tag returns
        // null while the stream stays aligned on the next frame.
        try
        {
            contentType =
                SocketContentTypes.valueOf(
                    dataType+""
                );
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        
        switch (contentType)
        {
            case s:
                readed = new String(
                    baos.toByteArray()
                );
                break;
            
            // Header payloads are the enum constant's name; a name with no matching constant makes
            // the read return null.
            case h:
                try
                {
                    readed =
                        SocketHeaderMessages
                        .valueOf(
                            new String(
                                baos.toByteArray()
                            )
                        );
                }
                catch (IllegalArgumentException e)
                {
                    return null;
                }
                break;
                
            case l:
                readed =
                    baos.toByteArray();
                break;
            
            // The eight payload bytes are read back big-endian, matching ByteBuffer.putLong on the
            // writing side.
            case D:
                readed =
                    ByteBuffer
                    .wrap(
                        baos.toByteArray()
                    )
                    .getLong();
                break;
                
            default:
                System.out.println(
                    "unknown character received over socket: "
                    +
                    dataType
                );
        }

        return readed;
    }
    
    
    
    /**
     * Picks the tag from the runtime type of the argument, then writes the payload length and
     * bytes and flushes so the peer can read the frame at once.
     */
    public void socketWrite(Object contentToWrite) throws IOException
    {
        byte[] content = null;

        if (contentToWrite instanceof SocketHeaderMessages)
        {
            this.dos.writeChars(
                SocketContentTypes.h.name()
            );
            content =
                ((SocketHeaderMessages)contentToWrite)
                .name()
                .getBytes();
        }
        else if (contentToWrite instanceof byte[]) {
            this.dos.writeChars(
                SocketContentTypes.l.name()
            );
            content =
                (byte[])contentToWrite;
        }
        else if (contentToWrite instanceof String) {
            this.dos.writeChars(
                SocketContentTypes.s.name()
            );
            // String and header payloads use the platform default charset, as does new String on
            // the reading side, so both ends must agree on it.
            content =
                ((String)contentToWrite)
                .getBytes();
        }
        else if (contentToWrite instanceof Long) {
            this.dos.writeChars(
                SocketContentTypes.D.name()
            );
            
            content = ByteBuffer
                        .allocate(Long.BYTES)
                        .putLong(
                            (long)contentToWrite
                        )
                        .array();
        }
        else {
            System.out.println(
                "unknown instance for contentToWrite. Class of contentToWrite is: "
                +
                contentToWrite
                .getClass()
                .getCanonicalName()
            );
        }
        
        this.dos.writeInt(
            content.length
        );
        this.dos.write(
            content
        );
        this.dos.flush();
    }
    
    
    
    /**
     * The names are sent as the tag characters, so renaming a constant changes the wire format.
     */
    private enum SocketContentTypes
    {
        s,// String
        h,// SocketHeaderMessages
        l,// byte array
        D;// Long
    }
    
    /**
     * Constants travel by name, so both ends must declare matching names; their order is never
     * sent.
     */
    public enum SocketHeaderMessages
    {
        IsConnected,
        NoAccessGranted,
        NoLicenseAvailable,
        RequestClientInfo,
        RequestLicense,
        RequestLicenseRequest,
        RequestCommuteLicense,
        RequestCommuteTime,
        SendClientInfo,
        LicenseReceived,
        CommutedLicenseReceived,
        ReleaseLicense,
        ReleaseCommutedLicense,
        SendLicenseRequest,
        SendLicense,
        SendCommuteTime,
        SendCommutedLicense,
        UnknownMessage,
        ErrorOccured;
    }
}
