/*
 * Loads an INI file into an ordered map of sections, each an ordered map of key to value. Callers
 * read and change entries in memory, and flush writes everything back. Changes reach the disk only
 * when flush is called. Sections and keys keep the order of their first appearance. Lines that are
 * neither a header nor key=value inside a section are lost on the next flush.
 */
package HopeGi.AndroidApp.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/** INI 配置文件读写：[section] 与 key=value */
public class IniUtil {
	private final File file;
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	/** 打开配置文件，不存在时连同目录一起创建 */
	public IniUtil(String path) throws IOException {
		file = new File(path);
		if (!file.exists()) {
			File folder = file.getParentFile();
			// It throws only when the folder is still missing after mkdirs fails.
			if (folder != null && !folder.exists() && !folder.mkdirs())
				throw new IOException("cannot create " + folder);
			file.createNewFile();
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(file), "UTF-8"));
		try {
			Map<String, String> section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					// A repeated header reuses the existing section, so the keys of both blocks
					// merge.
					section = GetSection(line.substring(1, line.length() - 1).trim());
				} else if (section != null && line.contains("=")) {
					// The split is at the first '=', so "url=a=b" gives key url and value "a=b". A
					// duplicate key keeps the later value.
					int index = line.indexOf('=');
					section.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	private Map<String, String> GetSection(String name) {
		Map<String, String> section = sections.get(name);
		if (section == null) {
			section = new LinkedHashMap<String, String>();
			sections.put(name, section);
		}
		return section;
	}

	public String getValue(String section, String key) {
		Map<String, String> values = sections.get(section);
		return values == null ? null : values.get(key);
	}

	public void putValue(String section, String key, String value) {
		// A missing section is created. A null value is stored as "", so flush writes "key=".
		GetSection(section).put(key, value == null ? "" : value);
	}

	/** 写回文件 */
	public void flush() throws IOException {
		// FileOutputStream truncates the file, so the whole file is rewritten from memory.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
				writer.write("[" + section.getKey() + "]\n");
				for (Map.Entry<String, String> item : section.getValue().entrySet()) {
					writer.write(item.getKey() + "=" + item.getValue() + "\n");
				}
			}
		} finally {
			writer.close();
		}
	}
}
