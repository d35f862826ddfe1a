// Stand-in for the RAID controller: the simulated controller, read from a .properties file.
package SASKernel.SASAdapter;

import KernelExceptions.VKOperationFailedException;
import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import SASKernel.LibraryAPI.StoreLib.mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASBBU;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;
import SASKernel.SASPhysical.SASPhysicalDriveOperationsAllowed;
import SASKernel.SASServer;

import java.io.FileInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class SASAdapter extends ISASObject
{
    public SASServer server = new SASServer();
    public MR_CTRL_INFO info = new MR_CTRL_INFO();
    public MR_CTRL_PROP properties = new MR_CTRL_PROP();
    public byte adapterType = 1;
    public boolean warhawk;
    public byte treatR1EAsR10;
    public long receiverWWN;
    public int lifeCurveStatus;
    public SASBBU bbu;
    public MR_SAS_CONNECTORS connectors;
    public ArrayList<SASEnclosure> encl = new ArrayList<SASEnclosure>();
    public ArrayList<SASPhysicalDrive> pd = new ArrayList<SASPhysicalDrive>();
    public ArrayList<SASArray> array = new ArrayList<SASArray>();
    public ArrayList<SASLogicalDrive> ld = new ArrayList<SASLogicalDrive>();
    public ArrayList<MR_SPARE> spare = new ArrayList<MR_SPARE>();
    /** The operations a drive allows, by its state. */
    public ArrayList<SASPhysicalDriveOperationsAllowed> pdAllowed = new ArrayList<SASPhysicalDriveOperationsAllowed>();
    /** The opcodes with bit 0x8000 that the driver takes. */
    public int[] kernelOps = {};
    /** The virtual drives that the SSD cache drive caches. */
    public byte[] associatedLds = {};
    /** The virtual drives (ldMap) and the drives (pdMap) that the OS sees, with their OS drive numbers. */
    public SL_DRIVE_DISTRIBUTION_T ldMap = new SL_DRIVE_DISTRIBUTION_T();
    public SL_DRIVE_DISTRIBUTION_T pdMap = new SL_DRIVE_DISTRIBUTION_T();

    public MR_CTRL_INFO getInformation() { return info; }
    public MR_CTRL_PROP getProperties() { return properties; }
    public byte getAdapterType() { return adapterType; }
    public boolean isWarhawk() { return warhawk; }
    public SASAdapter getMFCDefaults() { return this; }
    public byte gettreatR1EAsR10() { return treatR1EAsR10; }
    public long getReceiverWWN() { return receiverWWN; }
    public short getCtrlID() { return id; }
    public SASAdapter getWhDDInfo() { return this; }
    public int getLifeCurveStatus() { return lifeCurveStatus; }
    public SASBBU getBBUObject() { return bbu; }
    public MR_SAS_CONNECTORS getConnector() { return connectors; }
    public SASAdapter getMrConfigData() { return this; }
    public MR_SPARE[] getspare() { return spare.toArray(new MR_SPARE[0]); }
    public MR_SPARE[] readSpareInfo() throws VKOperationFailedException { return getspare(); }
    public byte[] getAssociatedLdIds() { return associatedLds; }
    public ArrayList<SASEnclosure> getEnclosures() { return encl; }
    public ArrayList<SASPhysicalDrive> getPhysicalDrives() { return pd; }
    public ArrayList<SASArray> getArrays() { return array; }
    public ArrayList<SASLogicalDrive> getLogicalDrives() { return ld; }

    public SASPhysicalDrive findDrive(int deviceId)
    {
        for (SASPhysicalDrive drive : pd)
            if (drive.id == deviceId)
                return drive;
        return null;
    }

    public SASArray findArray(int arrayId)
    {
        for (SASArray group : array)
            if (group.id == arrayId)
                return group;
        return null;
    }

    /**
     * 21 answers every drive the OS sees; 12 answers the virtual drives named in its request
     * (a count, then one drive ID a byte).
     */
    public int fireOperation(OperationDetails op) throws VKOperationFailedException
    {
        if (op.getOpcode() == 21)
        {
            op.setParameter(pdMap);
            return 0;
        }
        if (op.getOpcode() != 12 || !(op.getParam() instanceof byte[]))
            throw new VKOperationFailedException(VKOperationFailedException.NOT_ALLOWED);
        byte[] request = (byte[]) op.getParam();
        ArrayList<mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T> found = new ArrayList<mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T>();
        for (mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T mapped : ldMap.mappedDriveInfo)
            for (int i = 1; i <= request[0]; i++)
                if ((byte) mapped.driveId == request[i])
                    found.add(mapped);
        SL_DRIVE_DISTRIBUTION_T answer = new SL_DRIVE_DISTRIBUTION_T();
        answer.mappedDriveInfo = found.toArray(new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[0]);
        op.setParameter(answer);
        return 0;
    }

    /** Answers a standard INQUIRY: vendor at 8, product at 16, revision at 32, serial number at 36. */
    public SL_SCSI_PASSTHRU_T scsiPassthruOperation(SL_SCSI_PASSTHRU_T request) throws VKOperationFailedException
    {
        SASPhysicalDrive drive = findDrive(request.deviceId);
        if (drive == null)
            throw new VKOperationFailedException(VKOperationFailedException.NO_DEVICE);
        if (request.cdb[0] != 0x12)
            throw new VKOperationFailedException(VKOperationFailedException.NOT_ALLOWED);
        byte[] data = new byte[96];
        Arrays.fill(data, 8, 96, (byte) ' ');
        data[0] = (byte) drive.info.scsiDevType;
        data[4] = (byte) (data.length - 5);
        String[] fields = {drive.vendorInfo, drive.productInfo, drive.productRevisionLevel, drive.serialNumber};
        int[] offsets = {8, 16, 32, 36, 56};
        for (int i = 0; i < fields.length; i++)
        {
            byte[] text = fields[i].getBytes();
            System.arraycopy(text, 0, data, offsets[i], Math.min(text.length, offsets[i + 1] - offsets[i]));
        }
        request.data = Arrays.copyOf(data, Math.min(data.length, request.data.length));
        return request;
    }

    /** Reads a simulated controller: each key is a dotted path to a field, e.g. pd.3.info.rawSize=1953525168. */
    public static SASAdapter load(String file) throws Exception
    {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file))
        {
            properties.load(in);
        }
        SASAdapter adapter = new SASAdapter();
        for (String key : properties.stringPropertyNames())
            set(adapter, key.split("\\."), 0, properties.getProperty(key).trim());
        adapter.parent = adapter.server;
        List<ISASObject> children = new ArrayList<ISASObject>(adapter.encl);
        children.addAll(adapter.pd);
        children.addAll(adapter.array);
        children.addAll(adapter.ld);
        for (ISASObject child : children)
            child.parent = adapter;
        for (SASPhysicalDrive drive : adapter.pd)
            drive.updateAllAllowedOperations();
        return adapter;
    }

    /** Sets the field that path[i..] names below target; lists and arrays grow to the index named. */
    @SuppressWarnings("unchecked")
    private static void set(Object target, String[] path, int i, String value) throws Exception
    {
        Field field = target.getClass().getField(path[i]);
        Class<?> type = field.getType();
        Object child = field.get(target);
        if (i == path.length - 1)
        {
            field.set(target, parse(type, value));
            return;
        }
        if (child instanceof List)
        {
            List<Object> list = (List<Object>) child;
            Class<?> elementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            int index = Integer.parseInt(path[i + 1]);
            while (list.size() <= index)
                list.add(elementType.getConstructor().newInstance());
            set(list.get(index), path, i + 2, value);
        }
        else if (type.isArray())
        {
            int index = Integer.parseInt(path[i + 1]);
            int length = Array.getLength(child);
            if (length <= index)
            {
                Object grown = Array.newInstance(type.getComponentType(), index + 1);
                System.arraycopy(child, 0, grown, 0, length);
                for (int k = length; k <= index; k++)
                    Array.set(grown, k, type.getComponentType().getConstructor().newInstance());
                field.set(target, grown);
                child = grown;
            }
            set(Array.get(child, index), path, i + 2, value);
        }
        else
        {
            if (child == null)
            {
                child = type.getConstructor().newInstance();
                field.set(target, child);
            }
            set(child, path, i + 1, value);
        }
    }

    private static Object parse(Class<?> type, String value)
    {
        if (type == String.class)
            return value;
        if (type == boolean.class)
            return value.equals("true") || value.equals("1");
        if (type.isArray())
        {
            String[] items = value.isEmpty() ? new String[0] : value.split(",");
            Object values = Array.newInstance(type.getComponentType(), items.length);
            for (int k = 0; k < items.length; k++)
                Array.set(values, k, parse(type.getComponentType(), items[k].trim()));
            return values;
        }
        long number = Long.decode(value);
        if (type == byte.class)
            return (byte) number;
        if (type == short.class)
            return (short) number;
        if (type == char.class)
            return (char) number;
        if (type == int.class)
            return (int) number;
        return number;
    }
}
