package com.gallaza.pdcviewer;

class SelectAllRunnable implements Runnable {
    final locklizardwb owner;

    @Override
    public void run() {
        try {
            this.owner.locklizardl.locklizarda.selectAll();
            this.owner.locklizardl.locklizarda.requestFocus();
        } catch (Exception ignored) {
        }
    }

    SelectAllRunnable(locklizardwb owner) {
        this.owner = owner;
    }
}
