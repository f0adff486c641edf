/*
 * Keeps section-to-key-value data in memory and writes it in INI layout. The constructor chooses
 * the path, recreates the file and loads it; put changes only memory, and save rewrites the whole
 * file from memory. If the constructor hits an IOException, file can stay null, and save then only
 * logs.
 */
package com.beltato.supersdk.ini;

import android.os.Environment;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Minimal INI store that keeps sections and keys in insertion order. It is backed by
 * BeltatoSuperCheck.txt in external storage, or in the download cache directory when external
 * storage is not mounted.
 */
public final class IniFile {

    /**
     * Keyed by section name; because this is a LinkedHashMap, putting an existing name again keeps
     * its first position.
     */
    private Map<String, Section> sections;
    private File file;
    private String lineSeparator;

    public final class Section {
        private String name;
        /**
         * Values read from disk are Strings, while put accepts any object; store writes each one
         * with toString, so values must be non-null.
         */
        private Map<String, Object> values;

        {
            this.values = new LinkedHashMap<String, Object>();
        }

        public final Map<String, Object> getValues() {
            return values;
        }

        public final void put(String key, Object value) {
            values.put(key, value);
        }

        public final String getName() {
            return name;
        }

    }

    public IniFile() {
        this.sections = new LinkedHashMap<String, Section>();
        this.file = null;
        this.lineSeparator = "\n";

        try {
            String filePath = "";

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                filePath = Environment.getExternalStorageDirectory().toString()
                        + File.separator + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_CHECK_PATH + "BeltatoSuperCheck.txt";

            } else {
                filePath = Environment.getDownloadCacheDirectory().toString()
                        + File.separator + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_CHECK_PATH + "BeltatoSuperCheck.txt";
            }

            File ini = new File(filePath);
            // Any earlier file is deleted before it is recreated, so loadFile reads an empty file
            // and every new IniFile starts with no sections, whatever an earlier run saved.
            ini.delete();
            // The path always contains a separator, so getParent is non-null here; mkdirs must run
            // first because createNewFile throws when the parent folder is missing.
            File parent = new File(ini.getParent());
            parent.mkdirs();
            ini.createNewFile();
            this.file = ini;

            loadFile(ini);
        } catch (IOException e) {
            LogUtil.e("CheckSDKUtils.CheckSDKUtils: " + e.getMessage());
        }

    }

    /**
     * Reads line by line: a raw line that is exactly a bracketed name, with no surrounding spaces,
     * starts a new section; a line that splits on the equals sign into exactly two parts adds that
     * pair to the current section; every other line is ignored. For example, level=3 stores key
     * level with value 3, while a=b=c (three parts) and a= (one part, since split drops the
     * trailing empty string) are skipped. A later section with a repeated name replaces the
     * earlier one together with its entries.
     */
    private void load(BufferedReader reader) {
        String sectionPatternStr = "^\\[.*\\]$";

        Pattern sectionPattern = Pattern.compile(sectionPatternStr);

        String line = "";
        try {
            Section section = null;
            while ((line = reader.readLine()) != null) {
                Matcher m = sectionPattern.matcher(line);
                if (m.matches()) {
                    line = line.trim();
                    section = new Section();
                    section.name = line.substring(1, line.length() - 1);
                    sections.put(section.name, section);
                    continue;
                }

                String[] keyvalue = line.split("=");
                if (keyvalue.length == 2) {
                    section.put(keyvalue[0], keyvalue[1]);
                }

            }
            reader.close();
        } catch (IOException e) {
            LogUtil.e("CheckSDKUtils.toIniFile: " + e.getMessage());
        }

    }

    private void store(BufferedWriter writer) {
        try {
            boolean isUseLineSeparator = false;

            // a blank separator (such as "\n") is written as is; any other uses the platform line break
            isUseLineSeparator = lineSeparator == null
                    || lineSeparator.trim().equals("") ? true : false;

            for (Section section : sections.values()) {
                writer.write("[" + section.getName() + "]");
                if (isUseLineSeparator) {
                    writer.write(lineSeparator);
                } else {
                    writer.newLine();
                }

                for (Map.Entry<String, Object> entry : section.getValues()
                        .entrySet()) {
                    writer.write(entry.getKey());
                    writer.write("=");
                    writer.write(entry.getValue().toString());

                    if (isUseLineSeparator) {
                        writer.write(lineSeparator);
                    } else {
                        writer.newLine();
                    }
                }
            }
            writer.close();
        } catch (IOException e) {
            LogUtil.e("CheckSDKUtils.saveConfig: " + e.getMessage());
        }
    }

    private void loadFile(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            load(reader);
        } catch (FileNotFoundException e) {
            LogUtil.e("CheckSDKUtils.initFromFile: " + e.getMessage());
        }
    }


    /**
     * Creates the section on first use; an existing key is overwritten but keeps its position.
     * Nothing reaches disk until save is called.
     */
    public final void put(String section, String key, Object value) {
        Section sec = sections.get(section);
        if (sec == null) {
            sec = new Section();
        }

        sec.name = section;
        sec.put(key, value);
        sections.put(section, sec);
    }

    public final void save() {
        File file = this.file;
        if (file == null) {
            LogUtil.e("CheckSDKUtils.save(File file): no file");
            return;
        }

        try {
            // FileWriter truncates the file, so each save replaces the whole content with the
            // current in-memory state.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            store(bw);
        } catch (IOException e) {
            LogUtil.e("CheckSDKUtils.save(File file): " + e.getMessage());
        }
    }

}
