package com.velvenex.libs.core.xeloader;

import com.velvenex.libs.core.xehandler.CRCXmos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Test-only writer of version 2.0 .xe executables: a NODE sector per node, XN, prog-info, one ELF32
 * image per tile, optional overlay info, LAST. For example:
 * <pre>
 * XeWriter xe = new XeWriter(XeWriter.XS1B);
 * xe.tile(0).func("main").hw(0x7742, 0x680A, 0xD001, 0x77C2).func("f").label("loop").hw(0x9801, 0x7402, 0x77C0);
 * xe.progInfo(0x00060001, 0, 0, 0, 4, 4).write(file);
 * </pre>
 */
public class XeWriter
{
	/** Part numbers of the NODE sector: they choose the architecture. */
	public static final long XS1B = 0x2731, XS1C = 0x2633, XS2A = 0x5633;

	private final long m_partNumber;
	private final List<Elf> m_tiles = new ArrayList<Elf>();
	private String m_xn = "";
	private byte[] m_progInfo;
	private byte[] m_overlays;

	public XeWriter(long partNumber)
	{
		m_partNumber = partNumber;
	}

	/** Adds the ELF image of a tile on node 0. */
	public Elf tile(int tile)
	{
		return tile(0, tile);
	}

	/**
	 * Adds the ELF image of a tile. The node is its JTAG chain index and XN node id (use 0, 1, ... in
	 * order); in the generated XN the tile's reference is "tile[i]", i counting the tiles added.
	 */
	public Elf tile(int node, int tile)
	{
		Elf elf = new Elf(node, tile, m_partNumber == XS2A ? 0x40000 : 0x10000);
		m_tiles.add(elf);
		return elf;
	}

	/** Replaces the generated XN text; null leaves the XN sector out. */
	public XeWriter xn(String xml)
	{
		m_xn = xml;
		return this;
	}

	/** The PROGINFO sector's words, e.g. 0x00060001, 0, 0, 0, 4, 4 for 4 threads on tile 0. */
	public XeWriter progInfo(int... words)
	{
		m_progInfo = new Le().w(words).toByteArray();
		return this;
	}

	/** An OVERLAYINFO sector for the node, with these data words (tile, start, size records). */
	public XeWriter overlays(int node, int... words)
	{
		m_overlays = new Le().h(node).h(0).w(words).toByteArray();
		return this;
	}

	/**
	 * Writes prog.c and prog.xe, the standard test program, into dir and returns prog.xe: on each
	 * tile, main (0x10000) calls f(10) and tests its result, f counts down in a 10 times loop. It
	 * has program info (400 MHz), every .xta* section, DWARF 2 and the given source-level commands.
	 */
	public static File program(File dir, int tiles, String... commands) throws IOException
	{
		Files.write(new File(dir, "prog.c").toPath(), List.of("int f(int n);", "", "int main()", "{", "  int x = f(10);", "  if (x)",
				"    x = x + 1;", "  return x;", "}", "", "int f(int n)", "{", "  do {", "    n = n - 1;", "  } while (n);", "  return n;", "}"));
		String d = dir.getAbsolutePath(), c = "prog.c";
		Object[] lines = new Object[3 * commands.length];
		for (int i = 0; i < commands.length; i++)
			System.arraycopy(new Object[] { commands[i], c, 5 }, 0, lines, 3 * i, 3);
		XeWriter xe = new XeWriter(XS1B).progInfo(0x00030007, 0, 400000000);
		for (int i = 0; i < tiles; i++)
			xe.tile(i).func("main").hw(0x7742, 0x680A, 0xD003, 0x7801, 0x9001, 0x77C2).func("f").label("loop").hw(0x9801, 0x7402, 0x77C0)
					.dwarf(2, d, c, 0x10000, 4, 0x10002, 5, 0x10006, 6, 0x10008, 7, 0x1000A, 8, 0x1000C, 14, 0x1000E, 15, 0x10010, 16)
					.xta(".xtaendpoint", 0, d, 0x10002, "start", c, 5, 0x1000A, "stop", c, 8).xta(".xtaendpointtable", 0, d, c, 5, 0x10002, c, 8, 0x1000A)
					.xta(".xtacall", 0, d, 0x10004, "call_f", c, 5).xta(".xtacalltable", 0, d, c, 5, 0x10004)
					.xta(".xtalabel", 0, d, 0x10006, "test", c, 6).xta(".xtalabeltable", 1, d, c, 6, 7, 0x10006)
					.xta(".xtalooplabel", 0, d, 0x1000C, "loop", c, 14).xta(".xtalooplabeltable", 1, d, c, 13, 15, 0x1000C)
					.words(".xtaloop", 0x1000C, 10).words(".xtathreadstart", 0x10000).words(".xtathreadstop", 0x1000A).xta(".xtacommand", 1, d, lines);
		return xe.write(new File(dir, "prog.xe"));
	}

	/** Writes the standard test program for a person to try: XeWriter DIR [TILES]. */
	public static void main(String[] args) throws IOException
	{
		System.out.println(program(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1).getAbsolutePath());
	}

	public byte[] bytes()
	{
		Le xe = new Le().s("XMOS").b(2).b(0).h(0);
		TreeSet<Integer> nodes = new TreeSet<Integer>();
		for (Elf elf : m_tiles)
			nodes.add(elf.m_node);
		StringBuilder xn = new StringBuilder("<Network><Package id=\"0\" Type=\"XS1-L1A-TQ128\"><Nodes>");
		for (int node : nodes)
		{
			sector(xe, 4, new Le().h(node).h(0).l(m_partNumber).toByteArray());
			xn.append("<Node Id=\"" + node + "\" InPackageId=\"" + node + "\" RoutingId=\"" + node + "\" SystemFrequency=\"400MHz\">");
			for (Elf elf : m_tiles)
				if (elf.m_node == node)
					xn.append("<Tile Number=\"" + elf.m_tile + "\" Reference=\"tile[" + m_tiles.indexOf(elf) + "]\"/>");
			xn.append("</Node>");
		}
		xn.append("</Nodes></Package><JTAGChain>");
		for (int node : nodes)
			xn.append("<JTAGDevice NodeId=\"" + node + "\"/>");
		if (m_xn != null)
			sector(xe, 8, (m_xn.isEmpty() ? xn + "</JTAGChain></Network>" : m_xn).getBytes(StandardCharsets.US_ASCII));
		if (m_progInfo != null)
			sector(xe, 9, m_progInfo);
		for (Elf elf : m_tiles)
			sector(xe, 2, new Le().h(elf.m_node).h(elf.m_tile).l(0).b(elf.image()).toByteArray());
		if (m_overlays != null)
			sector(xe, 14, m_overlays);
		return xe.h(0x5555).h(0).l(0).toByteArray();
	}

	public File write(File file) throws IOException
	{
		Files.write(file.toPath(), bytes());
		return file;
	}

	private static void sector(Le xe, int type, byte[] payload)
	{
		int pad = -payload.length & 3;
		byte[] sector = new Le().h(type).h(0).l(4 + payload.length + pad + 4).w(pad).b(payload).b(new byte[pad]).toByteArray();
		CRCXmos crc = new CRCXmos();
		crc.update(sector, 0, sector.length);
		xe.b(sector).w((int) crc.getValue());
	}

	/**
	 * One tile's ELF32 image: code (.text, from 0x10000, or 0x40000 on XS2A) given as halfwords, its
	 * function and label symbols, and extra sections. A second, empty segment follows the code.
	 */
	public static class Elf
	{
		private final int m_node, m_tile;
		private final long m_base;
		private final Le m_code = new Le();
		private final List<Object[]> m_symbols = new ArrayList<Object[]>();
		private final List<Object[]> m_sections = new ArrayList<Object[]>();

		private Elf(int node, int tile, long base)
		{
			m_node = node;
			m_tile = tile;
			m_base = base;
		}

		/** The address of the next halfword. */
		public long pc()
		{
			return m_base + m_code.size();
		}

		public Elf hw(int... halfwords)
		{
			for (int halfword : halfwords)
				m_code.h(halfword);
			return this;
		}

		/** A function symbol at pc(); its size runs to the next function or the end of the code. */
		public Elf func(String name)
		{
			return symbol(name, pc(), 0x12, 1);
		}

		/** A global untyped symbol at pc(). */
		public Elf label(String name)
		{
			return symbol(name, pc(), 0x10, 1);
		}

		/** Any symbol: st_info (bind << 4 | type) and section index (1 = .text). */
		public Elf symbol(String name, long value, int info, int shndx)
		{
			m_symbols.add(new Object[] { name, value, info, shndx });
			return this;
		}

		/** An extra non-allocated PROGBITS section, e.g. .xtaendpoint or .debug_line. */
		public Elf section(String name, byte[] data)
		{
			return section(name, 1, 0, 0, data);
		}

		public Elf section(String name, int type, int flags, long address, byte[] data)
		{
			m_sections.add(new Object[] { name, type, flags, address, data });
			return this;
		}

		/**
		 * A .xta* section of one unit: its size, a word (version 0 for the code points, the file
		 * count for the tables), the compilation directory, then the records' fields: strings
		 * NUL-terminated, numbers as words. E.g. xta(".xtaendpoint", 0, dir, 0x10002, "start", "prog.c", 5).
		 */
		public Elf xta(String name, int word, String dir, Object... fields)
		{
			Le unit = new Le();
			unit.add(dir);
			for (Object field : fields)
				if (field instanceof String)
					unit.add((String) field);
				else
					unit.w(((Number) field).intValue());
			return section(name, new Le().w(8 + unit.size(), word).b(unit.toByteArray()).toByteArray());
		}

		/** A section of words, e.g. .xtaloop (pc, count pairs) or .xtathreadstart (pcs). */
		public Elf words(String name, int... words)
		{
			return section(name, new Le().w(words).toByteArray());
		}

		/**
		 * DWARF 2, 3 or 4 for the code so far: a compilation unit of file in dir and its line table,
		 * rows given as address, line pairs; the sequence ends at pc().
		 */
		public Elf dwarf(int version, String dir, String file, long... rows)
		{
			// compile_unit: name, comp_dir (string), stmt_list (data4, sec_offset from DWARF 4), low_pc, high_pc (addr)
			section(".debug_abbrev", new byte[] { 1, 0x11, 0, 3, 8, 0x1b, 8, 0x10, (byte) (version < 4 ? 6 : 0x17), 0x11, 1, 0x12, 1, 0, 0, 0 });
			Le cu = new Le().h(version).w(0).b(4).b(1);
			cu.add(file);
			cu.add(dir);
			section(".debug_info", new Le().w(cu.w(0, (int) m_base, (int) pc()).size()).b(cu.toByteArray()).toByteArray());
			// minimum instruction length, (DWARF 4: operations per instruction,) is_stmt, line base and range, opcode base and lengths, no directories
			Le header = new Le().b(version < 4 ? new byte[] { 1 } : new byte[] { 1, 1 }).b(new byte[] { 1, -5, 14, 13, 0, 1, 1, 1, 1, 0, 0, 0, 1, 0, 0, 1, 0 });
			header.add(file);
			header.w(0); // directory, time, length, end of files
			Le program = new Le();
			for (int i = 0; i < rows.length; i += 2) // set_address, advance_line, copy
				program.b(0).b(5).b(2).w((int) rows[i]).b(3).b((int) (rows[i + 1] - (i == 0 ? 1 : rows[i - 1])) & 0x7f).b(1);
			program.b(0).b(5).b(2).w((int) pc()).b(0).b(1).b(1); // end_sequence
			Le unit = new Le().h(version).w(header.size()).b(header.toByteArray()).b(program.toByteArray());
			return section(".debug_line", new Le().w(unit.size()).b(unit.toByteArray()).toByteArray());
		}

		private byte[] image()
		{
			List<Object[]> sections = new ArrayList<Object[]>();
			sections.add(new Object[] { "", 0, 0, 0L, new byte[0] });
			sections.add(new Object[] { ".text", 1, 6, m_base, m_code.toByteArray() });
			sections.addAll(m_sections);
			sections.add(new Object[] { ".symtab", 2, 0, 0L, null });
			sections.add(new Object[] { ".strtab", 3, 0, 0L, null });
			Le str = new Le().b(0);
			int[] names = new int[sections.size()];
			for (int i = 1; i < names.length; i++)
				names[i] = str.add((String) sections.get(i)[0]);
			Le sym = new Le().w(0, 0, 0, 0);
			for (Object[] s : m_symbols)
			{
				long value = (Long) s[1], end = pc();
				for (Object[] t : m_symbols)
					if ((Integer) s[2] == 0x12 && (Integer) t[2] == 0x12 && (Long) t[1] > value)
						end = Math.min(end, (Long) t[1]);
				sym.w(str.add((String) s[0]), (int) value, (Integer) s[2] == 0x12 ? (int) (end - value) : 0).b(((Integer) s[2]).byteValue()).b(0).h((Integer) s[3]);
			}
			sections.get(sections.size() - 2)[4] = sym.toByteArray();
			sections.get(sections.size() - 1)[4] = str.toByteArray();
			int[] offsets = new int[sections.size()];
			int offset = 52 + 2 * 32;
			for (int i = 0; i < offsets.length; i++)
			{
				offsets[i] = offset;
				offset += (((byte[]) sections.get(i)[4]).length + 3) & ~3;
			}
			int code = m_code.size(), end = (int) pc() + 3 & ~3;
			Le elf = new Le().w(0x464c457f, 0x010101, 0, 0).h(2).h(203).w(1, (int) m_base, 52, offset, 0).h(52).h(32).h(2).h(40).h(sections.size()).h(sections.size() - 1);
			elf.w(1, offsets[1], (int) m_base, (int) m_base, code, code, 5, 4).w(1, offsets[1], end, end, 0, 0, 6, 4);
			for (Object[] s : sections)
				elf.b((byte[]) s[4]).b(new byte[-((byte[]) s[4]).length & 3]);
			for (int i = 0; i < offsets.length; i++)
			{
				Object[] s = sections.get(i);
				boolean symtab = (Integer) s[1] == 2;
				elf.w(names[i], (Integer) s[1], (Integer) s[2], (int) (long) (Long) s[3], i == 0 ? 0 : offsets[i], ((byte[]) s[4]).length);
				elf.w(symtab ? sections.size() - 1 : 0, symtab ? 1 : 0, i == 0 ? 0 : 4, symtab ? 16 : 0);
			}
			return elf.toByteArray();
		}
	}

	/** Little-endian byte writer. */
	private static class Le extends ByteArrayOutputStream
	{
		Le b(int value)
		{
			write(value);
			return this;
		}

		Le b(byte[] bytes)
		{
			write(bytes, 0, bytes.length);
			return this;
		}

		Le h(int value)
		{
			return b(value).b(value >> 8);
		}

		Le w(int... values)
		{
			for (int value : values)
				h(value).h(value >> 16);
			return this;
		}

		Le l(long value)
		{
			return w((int) value, (int) (value >> 32));
		}

		Le s(String text)
		{
			return b(text.getBytes(StandardCharsets.US_ASCII));
		}

		/** Appends a NUL-terminated string and returns its offset. */
		int add(String text)
		{
			int offset = size();
			s(text).b(0);
			return offset;
		}
	}
}
