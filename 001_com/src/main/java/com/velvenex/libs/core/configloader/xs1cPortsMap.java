/*
 * Maps fixed integer port ids to port name strings with the same ids and names as xs1bPortsMap.
 * Each test compares the id to one constant and returns on the first match, and an unknown id ends
 * in the assert or the string NOT_FOUND.
 */
package com.velvenex.libs.core.configloader;

public class xs1cPortsMap implements PortsMap{

  @Override
  public String getPortName(int portId) 
  {
    // Every id is distinct, so the order of the tests affects only how many comparisons run, not
    // which name comes back.
    if (portId == 2097152)return "XS1_PORT_32A" ;
    if (portId == 1048576)return "XS1_PORT_16A" ;
    if (portId == 1048832)return "XS1_PORT_16B" ;
    if (portId == 524288)return "XS1_PORT_8A" ;
    if (portId == 524544)return "XS1_PORT_8B" ;
    if (portId == 524800)return "XS1_PORT_8C" ;
    if (portId == 525056)return "XS1_PORT_8D" ;
    if (portId == 262144)return "XS1_PORT_4A" ;
    if (portId == 262400)return "XS1_PORT_4B" ;
    if (portId == 262656)return "XS1_PORT_4C" ;
    if (portId == 262912)return "XS1_PORT_4D" ;
    if (portId == 263168)return "XS1_PORT_4E" ;
    if (portId == 263424)return "XS1_PORT_4F" ;
    if (portId == 66048) return "XS1_PORT_1A" ;
    if (portId == 65536) return "XS1_PORT_1B" ;
    if (portId == 65792) return "XS1_PORT_1C" ;
    if (portId == 66304) return "XS1_PORT_1D" ;
    if (portId == 67072) return "XS1_PORT_1E" ;
    if (portId == 66560) return "XS1_PORT_1F" ;
    if (portId == 66816) return "XS1_PORT_1G" ;
    if (portId == 67328) return "XS1_PORT_1H" ;
    if (portId == 68096) return "XS1_PORT_1I" ;
    if (portId == 67584) return "XS1_PORT_1J" ;
    if (portId == 67840) return "XS1_PORT_1K" ;
    if (portId == 68352) return "XS1_PORT_1L" ;
    if (portId == 68608) return "XS1_PORT_1M" ;
    if (portId == 68864) return "XS1_PORT_1N" ;
    if (portId == 69120) return "XS1_PORT_1O" ;
    if (portId == 69376) return "XS1_PORT_1P" ;
    if (portId == 2097408) return "XS1_PORT_32B";
    if (portId == 1049088) return "XS1_PORT_16C";
    if (portId == 1049344) return "XS1_PORT_16D";
    // Reached only for ids missing from the table. With assertions off, the caller receives
    // NOT_FOUND rather than null and must test for it.
    assert(false);
    return "NOT_FOUND";
  }

}
