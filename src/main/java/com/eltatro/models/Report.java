/*
 * Records one user's report about a product and the user it names, with a reason, free-text
 * details and a time. The constructor sets every field except blockRequested, which starts false
 * and changes only through its setter.
 */
package com.eltatro.models;

public class Report {
    private boolean blockRequested;
    private String details;
    private String id;
    private String productId;
    private String reason;

    // ── No-arg constructor ────────────────────────────────────────────────────
    public Report() {}

    /**
     * blockRequested is not a parameter here and stays false until setBlockRequested is called.
     */
    public Report(String id, String productId, String reportedUserId,
                  String reporterUserId, String reason, String details, long timestamp) {
        this.id = id;
        this.productId = productId;
        this.reportedUserId = reportedUserId;
        this.reporterUserId = reporterUserId;
        this.reason = reason;
        this.details = details;
        this.timestamp = timestamp;
    }

    // ── Getters ───────────────────────────────────────────────────────────────
    public String getDetails() { return details; }
    public String getId() { return id; }
    public String getProductId() { return productId; }
    public String getReason() { return reason; }
    public String getReportedUserId() { return reportedUserId; }
    public String getReporterUserId() { return reporterUserId; }
    public long getTimestamp() { return timestamp; }
    public boolean isBlockRequested() { return blockRequested; }

    public void setBlockRequested(boolean blockRequested) { this.blockRequested = blockRequested; }
    /**
     * Declared after the methods, but Java initialises these like any other field; they have
     * getters and no setters, so only the full constructor sets them.
     */
    private String reportedUserId;
    private String reporterUserId;
    private long timestamp;

}
