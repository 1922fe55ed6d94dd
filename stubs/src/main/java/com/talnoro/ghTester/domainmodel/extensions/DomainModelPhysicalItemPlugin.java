// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.domainmodel.extensions;

/** Lets a physical resource type back a logical item type. */
public class DomainModelPhysicalItemPlugin {
    public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.domainmodel.extensions.DomainModelPhysicalItemPlugin";

    private final String m_physicalType;
    private final String m_logicalType;

    private DomainModelPhysicalItemPlugin(String physicalType, String logicalType) {
        m_physicalType = physicalType;
        m_logicalType = logicalType;
    }

    public static DomainModelPhysicalItemPlugin createSingleMapping(String physicalType, String logicalType) {
        return new DomainModelPhysicalItemPlugin(physicalType, logicalType);
    }

    public String getPhysicalType() {
        return m_physicalType;
    }

    public String getLogicalType() {
        return m_logicalType;
    }
}
