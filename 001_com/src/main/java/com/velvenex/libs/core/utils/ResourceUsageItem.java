/*
 * Holds one named measurement with units, an icon and an integer value, plus a flag telling
 * whether a value was ever set. The value starts at 0 and counts as valid only after setValue is
 * called. toString returns the name, so the name is what shows wherever the object is rendered as
 * text.
 */
package com.velvenex.libs.core.utils;

public class ResourceUsageItem {
    private String m_id;
    private String m_name;
    private String m_units;
    private String m_icon;
    private int m_value;
    /**
     * Stays false until setValue is called, so a default 0 can be told apart from a real reading.
     */
    private boolean m_valid = false;

    ResourceUsageItem (String id) {
        m_id = id;
    }

    public ResourceUsageItem (String id, String name, String units, String icon) {
        m_id = id;
        setName(name);
        m_icon = icon;
        m_units = units;
    }

    public ResourceUsageItem (ResourceUsageItem item) {
        setName(item.getName());
        setValue(item.getValue());
        m_icon = item.m_icon;
        m_units = item.m_units;
        m_id = item.m_id;
    }

    public void setValue (int value) {
        m_value = value;
        m_valid = true;
    }

    public boolean isValid() {
        return m_valid;
    }

    public int getValue () {
        return m_value;
    }

    public void setName (String name) {
        m_name = name;
    }

    public String getName () {
        return m_name;
    }

    public String getUnits () {
        return m_units;
    }

    public String getIcon () {
        return m_icon;
    }

    public String getId () {
        return m_id;
    }

    public String toString () {
        return m_name;
    }
}
