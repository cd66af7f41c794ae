/*
 * Plain holder for two delivery charge amounts, a base charge and a medicine charge, kept as
 * doubles and read and written through getter and setter pairs.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * The delivery charges, stored in CHARGE.
 */
public class CHARGE {
    private double baseCharge;
    private double medicineCharge;

    public CHARGE() {
    }

    public double getBaseCharge() {
        return baseCharge;
    }

    public void setBaseCharge(double baseCharge) {
        this.baseCharge = baseCharge;
    }

    public double getMedicineCharge() {
        return medicineCharge;
    }

    public void setMedicineCharge(double medicineCharge) {
        this.medicineCharge = medicineCharge;
    }
}
