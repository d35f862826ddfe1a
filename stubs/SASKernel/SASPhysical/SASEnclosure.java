// Stand-in for the RAID controller: a simulated enclosure or backplane.
package SASKernel.SASPhysical;

import SASKernel.ISASObject;

public class SASEnclosure extends ISASObject
{
    public String productInfo = "";
    public boolean backplane;
    public int enclConnectorIndex;
    /** The second connector of an enclosure reached on two paths, -1 where there is none. */
    public int secondConnectorIndex = -1;
    public byte enclPosition;

    public SASEnclosure getInformation() { return this; }
    public SASEnclosure getStatusInformation() { return this; }
    public short getenclDeviceId() { return id; }
    public short getDeviceId() { return id; }
    public String getProductInfo() { return productInfo; }
    public boolean isBackplane() { return backplane; }
    public int getenclConnectorIndex() { return enclConnectorIndex; }
    public int getSecondConnectorIndex() { return secondConnectorIndex; }
    public byte getenclPosition() { return enclPosition; }
}
