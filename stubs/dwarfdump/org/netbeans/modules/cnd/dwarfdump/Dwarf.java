// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump;

import com.velvenex.libs.core.utils.RandomAccessDataInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;
import org.netbeans.modules.cnd.dwarfdump.exception.WrongFileFormatException;

/**
 * The DWARF 2 to 4 debug information of an ELF32 little-endian image: its .debug_* sections and its
 * compilation units, all read when it is opened.
 */
public class Dwarf {
	private static final int ELF_MAGIC = 0x464c457f;
	private static final int SHT_NOBITS = 8;

	private Map<String, ByteBuffer> m_sections = new HashMap<String, ByteBuffer>();
	private Map<Long, DwarfEntry> m_entries = new HashMap<Long, DwarfEntry>();
	private List<CompilationUnit> m_units = new ArrayList<CompilationUnit>();

	/**
	 * Reads the whole image from the input and its compilation units.
	 *
	 * @param name label of the image, used in messages
	 * @param in the ELF image
	 * @throws WrongFileFormatException if it is not ELF32 little-endian or its DWARF cannot be read
	 */
	public Dwarf(String name, RandomAccessDataInput in) throws IOException {
		byte[] image = new byte[(int) in.length()];
		in.seek(0);
		in.readFully(image);
		ByteBuffer elf = ByteBuffer.wrap(image).order(ByteOrder.LITTLE_ENDIAN);
		if (image.length < 52 || elf.getInt(0) != ELF_MAGIC) {
			throw new WrongFileFormatException(name + " is not an ELF file");
		}
		if (image[4] != 1 || image[5] != 1) {
			throw new WrongFileFormatException(name + " is not a 32-bit little-endian ELF file");
		}
		try {
			int shoff = elf.getInt(0x20);
			int shentsize = elf.getShort(0x2e) & 0xffff;
			int shnum = elf.getShort(0x30) & 0xffff;
			int names = elf.getInt(shoff + (elf.getShort(0x32) & 0xffff) * shentsize + 16);
			for (int i = 0; i < shnum; i++) {
				int sh = shoff + i * shentsize;
				String section = cstring(elf.position(names + elf.getInt(sh)));
				if (section.startsWith(".debug_") && elf.getInt(sh + 4) != SHT_NOBITS) {
					m_sections.put(section, elf.slice(elf.getInt(sh + 16), elf.getInt(sh + 20)));
				}
			}
			ByteBuffer info = getSection(".debug_info");
			while (info != null && info.hasRemaining()) {
				m_units.add(new CompilationUnit(this, info));
			}
		} catch (BufferUnderflowException | IndexOutOfBoundsException | IllegalArgumentException e) {
			throw new WrongFileFormatException(name + ": damaged ELF or DWARF data (" + e + ")");
		}
	}

	/**
	 * @return the compilation units, empty when the image has no debug information
	 */
	public List<CompilationUnit> getCompilationUnits() {
		return m_units;
	}

	/**
	 * Lets go of the image and everything read from it.
	 */
	public void dispose() {
		m_sections.clear();
		m_entries.clear();
		m_units.clear();
	}

	/**
	 * @return a little-endian view of the named section, at its start, or null if the image has none
	 */
	public ByteBuffer getSection(String name) {
		ByteBuffer section = m_sections.get(name);
		return section == null ? null : section.duplicate().order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Records an entry so that references to its .debug_info offset find it.
	 */
	public void addEntry(long offset, DwarfEntry entry) {
		m_entries.put(offset, entry);
	}

	/**
	 * @return the entry at this .debug_info offset, or null
	 */
	public DwarfEntry getEntry(long offset) {
		return m_entries.get(offset);
	}

	/**
	 * @return the little-endian unsigned integer of size bytes read from the buffer
	 */
	public static long unsigned(ByteBuffer in, int size) {
		long value = 0;
		for (int i = 0; i < size; i++) {
			value |= (in.get() & 0xffL) << (8 * i);
		}
		return value;
	}

	/**
	 * @return the unsigned LEB128 number read from the buffer
	 */
	public static long uleb(ByteBuffer in) {
		return leb(in, false);
	}

	/**
	 * @return the signed LEB128 number read from the buffer
	 */
	public static long sleb(ByteBuffer in) {
		return leb(in, true);
	}

	private static long leb(ByteBuffer in, boolean signed) {
		long value = 0;
		int b;
		int shift = 0;
		do {
			b = in.get();
			value |= (b & 0x7fL) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		if (signed && shift < 64 && (b & 0x40) != 0) {
			value |= -1L << shift;
		}
		return value;
	}

	/**
	 * @return the zero-terminated UTF-8 string read from the buffer
	 */
	public static String cstring(ByteBuffer in) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (byte b = in.get(); b != 0; b = in.get()) {
			bytes.write(b);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
