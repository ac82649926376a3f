/*
 * Collects identifying facts about the local machine once, at construction: a host name, the
 * network interfaces that report a hardware address with their MAC strings, and a machine UUID
 * read from an operating-system command. The constructor fills the three fields in that order
 * through the private determine methods. The getters only return what was stored, so later network
 * changes are not seen. Host name and interface lookup failures propagate out of the constructor,
 * while a UUID lookup failure leaves the UUID null.
 */
package Hardware;

import IC_Hardware.NetworkInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;

public class URI_Hardware
{
    private String hostName;
    private ArrayList<NetworkInterface> networkInterfaces;
    /**
     * Null when os.name matches neither the Windows nor the mac branch, or when the command fails.
     */
    private String machineUUID;
    
    public URI_Hardware() throws UnknownHostException, SocketException
    {
        this.hostName = determineHostName();
        this.networkInterfaces = determineNetworkInterfaces();
        this.machineUUID = determineMachineUUID();
    }
    
    
    public String getHostName()
    {
        return this.hostName;
    }
    
    
    public ArrayList<NetworkInterface> getNetworkInterfaces()
    {
        return this.networkInterfaces;
    }
    
    
    /**
     * Returns the MAC of the first interface whose name equals the argument exactly, or the empty
     * string when none matches.
     */
    public String getMacAddress(String networkInterfaceName)
    {
        String macAddress = "";
        for (
            NetworkInterface networkInterface
            :
            this.networkInterfaces)
        {
            if (networkInterfaceName.equals(networkInterface.getName()))
            {
                macAddress =
                    networkInterface.getMacAddress();
                
                break;
            }
        }
        return macAddress;
    }
    
    /**
     * Same length and order as the interface list; index i holds the MAC of the i-th interface.
     */
    public String[] getMacAddresses()
    {
        String[] macAddresses =
            new String[this.networkInterfaces.size()];
        int i = 0;
        for (
            NetworkInterface networkInterface
            :
            this.networkInterfaces)
        {
            macAddresses[i] =
                networkInterface.getMacAddress();
            i++;
        }
        return macAddresses;
    }
    
    
    public String getMachineUUID()
    {
        return this.machineUUID;
    }
    
    
    
    /**
     * The environment variables are consulted only when the resolved local name is empty; an
     * UnknownHostException from getLocalHost propagates instead of falling back.
     */
    private String determineHostName() throws UnknownHostException
    {
        String hostName = "";
        
        InetAddress addr = InetAddress.getLocalHost();
        hostName = addr.getHostName();
        
        if (hostName.isEmpty() == false)
            return hostName;
        
        Map<String, String> env = System.getenv();
        // COMPUTERNAME is checked before HOSTNAME, and the fixed text is used only when neither
        // variable is set.
        if (env.containsKey("COMPUTERNAME"))
            hostName = env.get("COMPUTERNAME");
        else if (env.containsKey("HOSTNAME"))
            hostName = env.get("HOSTNAME");
        else
            hostName = "Unknown Computer";
        
        return hostName;
    }
    
    
    /**
     * java.net.NetworkInterface is written out in full because the imported IC_Hardware class
     * already takes the simple name.
     */
    private ArrayList<NetworkInterface> determineNetworkInterfaces() throws SocketException
    {
        ArrayList<NetworkInterface> networkInterfaces =
            new ArrayList<NetworkInterface>();
        
        Enumeration<java.net.NetworkInterface> nis =
            java.net.NetworkInterface.getNetworkInterfaces();
        
        while (nis.hasMoreElements())
        {
            java.net.NetworkInterface ni =
                nis.nextElement();
            
            byte[] hardwareAddress =
                ni.getHardwareAddress();
            
            // Interfaces without a hardware address are skipped entirely, so they never appear in
            // the list.
            if (hardwareAddress != null)
            {
                StringBuilder sb =
                    new StringBuilder();
                
                for (
                    int i = 0;
                    i < hardwareAddress.length;
                    i++
                )
                {
                    // Each byte becomes two upper-case hex digits with a hyphen between bytes;
                    // Formatter treats a negative byte as unsigned here, so bytes 0x00, 0x1A, 0xFF
                    // give "00-1A-FF".
                    sb.append(
                        String.format(
                            "%02X%s",
                            hardwareAddress[i],
                            (i < hardwareAddress.length - 1) ? "-" : ""
                        )
                    );
                }

                networkInterfaces.add(
                    new NetworkInterface(
                        ni.getDisplayName(),
                        ni.getName(),
                        sb.toString()
                    )
                );
            }
        }
        
        return networkInterfaces;
    }
    
    
    /**
     * Runs a command chosen by the lower-cased os.name and keeps only what one read of its output
     * returns, at most 1024 bytes.
     */
    private String determineMachineUUID()
    {
        String machineUUID =
            null;
        
        try
        {
            String OS =
                System.getProperty(
                    "os.name"
                ).toLowerCase();
            
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            byte[] content  = new byte[1024];

            if (OS.indexOf("win") >= 0)
            {
                process =
                    runtime.exec(
                        "wmic csproduct get UUID"
                    );
                process.getInputStream().read(content);
                
                // The whole buffer is converted, including unused zero bytes, but trim removes
                // those too because it strips every char up to U+0020.
                machineUUID = new String(content);
                // The wmic output starts with a "UUID" column header, so everything after the
                // first occurrence of that word is kept and then trimmed.
                int endIndex =
                    machineUUID.indexOf("UUID")
                    +
                    "UUID".length();
                
                machineUUID =
                    machineUUID.substring(endIndex);
                machineUUID =
                    machineUUID.trim();
            }
            else if (OS.indexOf("mac") >= 0)
            {
                process =
                    runtime.exec(
                        "cat /sys/class/dmi/id/product_uuid"
                    );
                process.getInputStream().read(content);
                
                machineUUID = new String(content);
                machineUUID =
                    machineUUID.trim();
            }
            else if (
                OS.indexOf("sunos") >= 0
                ||
                OS.indexOf("nix") >= 0
                ||
                OS.indexOf("nux") >= 0
                ||
                OS.indexOf("aix") > 0
            ) {
                // is not implemented
            }
        }
        catch (IOException e)
        {
            // Any I/O failure while starting the process or reading its output yields null rather
            // than an exception.
            machineUUID = null;
        }
        
        return machineUUID;
    }

}
