/*
 * Pairs each machine constant with a two-letter code and an integer type. Several constants share
 * type 3, so the type alone does not identify a constant.
 */
package com.evvolin.prirozo2.models;

public enum MachineNameType {
    MACHINE_LO ("LO", 21),
    MACHINE_LF ("LF", 22),
    MACHINE_CO ("CO", 23),
    MACHINE_CF ("CF", 24),
    MACHINE_SO("SO", 11),
    MACHINE_SF("SF", 12),
    MACHINE_DO("DO", 13),
    MACHINE_DF("DF", 14),
    MACHINE_AO("AO", 31),
    MACHINE_AF("AF", 32),
    MACHINE_BO("BO", 41),
    MACHINE_BF("BF", 42),
    MACHINE_EO("EO", 51),
    MACHINE_EF("EF", 52),
    MACHINE_SC("SC", 3),
    MACHINE_SD("SD", 3),
    MACHINE_WS("WS", 3),
    MACHINE_CS("CS", 3),
    MACHINE_CE("CE", 3);

    private String name;
    private int type;

    MachineNameType(String name, int type){
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the code field, not Enum.name(): MACHINE_LO gives "LO" here but "MACHINE_LO" from
     * name().
     */
    public String getName() {
        return name;
    }

    /**
     * The setters change the shared enum constant for every user in the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
