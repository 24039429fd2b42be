package com.melsavia.blemidautumn.bluetooth.model;

/**
 * The YYL report settings sent in one command (setYYLpfeAllReport): the modeling flag and the two
 * optional reports, each a set of byte arrays.
 */
public class YYLpfeReportAllData {
    private boolean modeling;
    private FiveQiReportData fiveQiReport;
    private PhysicalReportData physicalReport;

    public boolean isModeling() {
        return modeling;
    }

    public void setModeling(boolean modeling) {
        this.modeling = modeling;
    }

    public FiveQiReportData getFiveQiReport() {
        return fiveQiReport;
    }

    public void setFiveQiReport(FiveQiReportData fiveQiReport) {
        this.fiveQiReport = fiveQiReport;
    }

    public PhysicalReportData getPhysicalReport() {
        return physicalReport;
    }

    public void setPhysicalReport(PhysicalReportData physicalReport) {
        this.physicalReport = physicalReport;
    }

    public static class FiveQiReportData {
        private byte[] fiveQiArray;
        private byte[] scoreArray;

        public byte[] getFiveQiArray() {
            return fiveQiArray;
        }

        public void setFiveQiArray(byte[] fiveQiArray) {
            this.fiveQiArray = fiveQiArray;
        }

        public byte[] getScoreArray() {
            return scoreArray;
        }

        public void setScoreArray(byte[] scoreArray) {
            this.scoreArray = scoreArray;
        }
    }

    public static class PhysicalReportData {
        private byte[] nameArray;
        private byte[] scoreArray;
        private byte[] preNameArray;
        private byte[] preScoreArray;

        public byte[] getNameArray() {
            return nameArray;
        }

        public void setNameArray(byte[] nameArray) {
            this.nameArray = nameArray;
        }

        public byte[] getScoreArray() {
            return scoreArray;
        }

        public void setScoreArray(byte[] scoreArray) {
            this.scoreArray = scoreArray;
        }

        public byte[] getPreNameArray() {
            return preNameArray;
        }

        public void setPreNameArray(byte[] preNameArray) {
            this.preNameArray = preNameArray;
        }

        public byte[] getPreScoreArray() {
            return preScoreArray;
        }

        public void setPreScoreArray(byte[] preScoreArray) {
            this.preScoreArray = preScoreArray;
        }
    }
}
