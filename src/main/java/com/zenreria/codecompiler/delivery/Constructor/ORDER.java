/*
 * Holds every field of one order in a single flat record shared by all order kinds: the customer's
 * details, the sender's details, the delivery person's details, three time strings, status
 * strings, four int view values and two double money values. A field never set stays null, 0 or
 * 0.0. Delivery_Detail_Fragment writes taken, deliveryName, deliveryContact and delivrytime onto a
 * stored order by those exact names through updateChildren, so these property names, spelling
 * included, must stay as they are or the claimed values land in separate keys.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * An order of any kind (food, medicine, parcel, vehicle ...). The sender is the shop, or for a
 * parcel the customer; taken and delivered are "Y" or "N".
 */
public class ORDER {
    private String customerName;
    private String customerContact;
    private String customerAddress;
    private String item;
    private String paymentMethod;
    private String taken;
    private String delivered;
    /**
     * The order's own key, kept inside the record as well as in its path.
     */
    private String key;
    private String shopId;
    private String senderName;
    private String senderAddress;
    /**
     * Name and contact of the delivery person, written when the order is claimed:
     * Delivery_Detail_Fragment takes them from the Name and UserID entries of the Login
     * preferences.
     */
    private String deliveryName;
    private String deliveryContact;
    /**
     * Date and the two times are strings; delivrytime is written by Delivery_Detail_Fragment with
     * the pattern dd-MMM-yyyy h:mm a, e.g. 05-Mar-2020 3:07 PM, and nothing here parses or checks
     * any of them.
     */
    private String date;
    private String vendortime;
    /**
     * Spelled delivrytime; the claim update writes to this exact key, so it must match.
     */
    private String delivrytime;
    /**
     * Completion value kept as a string; this class does not interpret it.
     */
    private String deliveryComplete;
    private String instruction;
    /**
     * One int per side of the order (main, customer, vendor, delivery); this class only stores
     * them and gives them no meaning.
     */
    private int mainView;
    private int customerView;
    private int vendorView;
    private int deliveryView;
    /**
     * Amount and charge are doubles kept apart; no total is summed here, so a caller that shows a
     * sum adds them itself.
     */
    private double amount;
    private double charge;

    /**
     * Empty constructor for a bean mapper that fills the fields through the setters.
     */
    public ORDER() {
    }

    /**
     * Positional constructor with 24 parameters, 18 Strings, then 4 ints and 2 doubles; two
     * adjacent Strings swapped still compile, so each argument must follow this field order
     * exactly.
     */
    public ORDER(String customerName, String customerContact, String customerAddress, String item,
            String paymentMethod, String taken, String delivered, String key, String shopId,
            String senderName, String senderAddress, String deliveryName, String deliveryContact,
            String date, String vendortime, String delivrytime, String deliveryComplete,
            String instruction, int mainView, int customerView, int vendorView, int deliveryView,
            double amount, double charge) {
        this.customerName = customerName;
        this.customerContact = customerContact;
        this.customerAddress = customerAddress;
        this.item = item;
        this.paymentMethod = paymentMethod;
        this.taken = taken;
        this.delivered = delivered;
        this.key = key;
        this.shopId = shopId;
        this.senderName = senderName;
        this.senderAddress = senderAddress;
        this.deliveryName = deliveryName;
        this.deliveryContact = deliveryContact;
        this.date = date;
        this.vendortime = vendortime;
        this.delivrytime = delivrytime;
        this.deliveryComplete = deliveryComplete;
        this.instruction = instruction;
        this.mainView = mainView;
        this.customerView = customerView;
        this.vendorView = vendorView;
        this.deliveryView = deliveryView;
        this.amount = amount;
        this.charge = charge;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getTaken() {
        return taken;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }

    public String getDelivered() {
        return delivered;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryContact() {
        return deliveryContact;
    }

    public void setDeliveryContact(String deliveryContact) {
        this.deliveryContact = deliveryContact;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVendortime() {
        return vendortime;
    }

    public void setVendortime(String vendortime) {
        this.vendortime = vendortime;
    }

    public String getDelivrytime() {
        return delivrytime;
    }

    public void setDelivrytime(String delivrytime) {
        this.delivrytime = delivrytime;
    }

    public String getDeliveryComplete() {
        return deliveryComplete;
    }

    public void setDeliveryComplete(String deliveryComplete) {
        this.deliveryComplete = deliveryComplete;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getMainView() {
        return mainView;
    }

    public void setMainView(int mainView) {
        this.mainView = mainView;
    }

    public int getCustomerView() {
        return customerView;
    }

    public void setCustomerView(int customerView) {
        this.customerView = customerView;
    }

    public int getVendorView() {
        return vendorView;
    }

    public void setVendorView(int vendorView) {
        this.vendorView = vendorView;
    }

    public int getDeliveryView() {
        return deliveryView;
    }

    public void setDeliveryView(int deliveryView) {
        this.deliveryView = deliveryView;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }
}
