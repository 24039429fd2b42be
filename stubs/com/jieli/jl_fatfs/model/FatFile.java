/* Stand-in for the JL SDK (com.jieli.jl_fatfs), which no registry serves: a file on the watch (a dial). */
package com.jieli.jl_fatfs.model;

public class FatFile {
    private final String path;

    public FatFile(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "FatFile{" + path + "}";
    }
}
