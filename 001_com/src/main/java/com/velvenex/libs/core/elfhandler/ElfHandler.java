package com.velvenex.libs.core.elfhandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class deals with all the hard work of loading an ELF file and finding the
 * code and data sections.
 * 
 * <p>The normal way to use this class is to create a {@link #ElfHandler(byte[]) ElfHandler}
 * with all of the data in the ELF file in it. It is then possible to get at
 * segments, sections and symbols, via the corresponding accessors. It is possible
 * to do arbitrary reverse lookup for PC to symbol.</p>
 *
 */
public class ElfHandler {

	/**
	 * This class deals with the cruft required to get an array to act as a source
	 * of bytes and integral data encoded thusly.
	 */
	static class ByteArray {
		/** The array that is the source of data */
		private byte[] b;

		/**
		 * Current position in array
		 */
		private int pos;

		/**
		 * @param b the content of the array
		 */
		ByteArray(byte[] b) {
			this.b = b;
			pos = 0;
		}

		/**
		 * Move to a specific position.
		 */
		void seek(int pos) {
			this.pos = pos;
		}

		/**
		 * Get a byte from the array and advance to the next element.
		 * @return the (unsigned) value at that position.
		 */
		int readUnsignedByte() {
			return b[pos++] & 0xff;
		}

		/**
		 * Get several bytes and stuff them into the supplied array. Number taken
		 * determined by the length of the array.
		 * @param out  Where to put the bytes
		 */
		void readFully(byte[] out) {
			System.arraycopy(b, pos, out, 0, out.length);
			pos += out.length;
		}
				
	}

	/** This class deals with the cruft required to build up a growable list of bytes
	 * and integral data.
	 */
	static class ByteOutArray {
		/** Stored data */
		private Vector<Byte> b = new Vector<Byte>();
		/** Current position in data */
		private int pos = 0;
		
		void writeUnsignedByte(int x) {
			b.add((byte) x);
		}

		byte[] array() {
			return new byte[1];
		}

		void readFully(byte[] out) {
			for (int i = 0; i < out.length; i++) {
				out[i] = b.get(pos++);
			}
		}
	}


	/**
	 * @param bytes the raw object file image as read from the .xe file (or
	 * equivalent).
	 */
	public ElfHandler(byte[] bytes) {
		ByteArray is = new ByteArray(bytes);
		readElfHeader(is);
		processSegments(is);
		processSections(is);
		processSymbolTable(is);
		processExpressionTable(is);
		buildPcToSymbolMapping(m_functionsPcKeyed, m_allFunctionPcsToSymbol);
		buildPcToSymbolMapping(m_dataPcKeyed, m_allDataPcsToSymbol);
	}
	
	/**
	 * Get the highest segment physical address, taken as maximum used memory
	 * @return maximum memory in use
	 */
	public int getMaxUsedMemory() {
		return m_used_memory;
	}
	
	/**
	 * Retrieve symbols from the symbol table
	 * @param symbolName The symbol to retrieve
	 * @return The symbols with that name, or null if there are none
	 */
	public final List<Symbol> 	getSymbolsNamed(String symbolName) {
		return m_symbolsNameKeyed.get(symbolName);
	}

	/**
	 * Get a list of all of the symbols in the file. There may be multiple
	 * symbols of the same name, but this ensures that they'll be served up
	 * in a flat list.
	 * @return A list of symbols
	 */
	public final List<Symbol> 	getAllSymbols() {
		List<Symbol> list = new ArrayList<Symbol>();
		for (List<Symbol> l : m_symbolsNameKeyed.values()) {
			list.addAll(l);
		}
		return list;
	}

	/**
	 * Returns mappings of PC to symbols for all functions.
	 * @return all defined symbols
	 */
	public final Map<Long,Symbol> getFunctionsPcKeyed() {
		return m_functionsPcKeyed;
	}
	
	/**
	 * Returns mappings of PC to symbols for all data areas.
	 * @return all defined symbols for data areas
	 */
	public final Map<Long,Symbol> getDataPcKeyed() {
		return m_dataPcKeyed;
	}
	
	/**
	 * @return the segments of the given elf
	 */
	public final Vector<ElfSegment> getSegments() {
		return m_segments;
	}
	
	/**
	 * @return the sections of the given elf
	 */
	public final Vector<ElfSection> 	getSections() {
		return m_sections;
	}

	/** Special case */
	public final int getEntryPoint() {
		return m_entryPoint;
	}
	
	/** Special case */
	public final long getSyscallAddress() {
		return m_syscallAddress;
	}

	/**
	 * @return The number of bytes in all segments
	 */
	public final int getNumBytes() {
		return m_numBytes;
	}
	
	/**
	 * @param address Address to look up
	 * @return The symbol covering it
	 */
	public Symbol getFunctionSymbol(long address) {
		if (m_allFunctionPcsToSymbol.containsKey(address)) {
			return m_allFunctionPcsToSymbol.get(address);
		}
		return new Symbol("???",0L, 0, 0, 0, 0);
	}

	/**
	 * @param address Address to look up
	 * @return The symbol covering it
	 */
	public Symbol getDataSymbol(long address) {
		if (m_allDataPcsToSymbol.containsKey(address)) {
			return m_allDataPcsToSymbol.get(address);
		}
		return new Symbol("???",0L, 0, 0, 0, 0);
	}

	public byte[] getSectionData(String sectionName) {
		for (ElfSection section : m_sections) {
			if (section.getName().equals(sectionName)) {
				return section.getBytes();
			}
		}
		return new byte[0];
	}
	
	/**
	 * Get a byte. Advances the ByteArray for next one.
	 * @param is The byte array
	 * @return the byte
	 */
	int getByte(ByteArray is){
		return is.readUnsignedByte();
	}

	/**
	 * Get a word. Advances the ByteArray for next one.
	 * @param is The byte array
	 * @return the word
	 */
	int getWord(ByteArray is){
		int v= getByte(is)<<0;
		v |= getByte(is)<<8;
		v |= getByte(is)<<16;
		v |= getByte(is)<<24;
		return v;
	}

	/**
	 * Get an address. Advances the ByteArray for next one.
	 * TODO: Assumes 32-bit
	 * @param is The byte array
	 * @return the address
	 */
	int getAddr(ByteArray is){
		return getWord(is);
	}

	/**
	 * Get an offset. Advances the ByteArray for next one.
	 * TODO: Assumes 32-bit
	 * @param is The byte array
	 * @return the offset
	 */
	int getOff(ByteArray is){
		return getWord(is);
	}

	/**
	 * Get a half-word. Advances the ByteArray for next one.
	 * @param is The byte array
	 * @return the half-word
	 */
	int getHalf(ByteArray is){
		int v = getByte(is)<<0;
		v |= getByte(is)<<8;
		return v;
	}

	/**
	 * Add a byte. Advances the ByteArray for next one.
	 * @param is The byte array
	 */
	void putByte(ByteOutArray is,int b){
		is.writeUnsignedByte(b);
	}

	/**
	 * Add several bytes.
	 * @param is The byte array
	 */
	void putBytes(ByteOutArray is,byte[] b){
		for(int i=0;i<b.length;i++)
			is.writeUnsignedByte(b[i]);
	}

	/**
	 * Add a word. Advances the ByteArray for next one.
	 * @param is The byte array
	 */
	void putWord(ByteOutArray is,int v){
		putByte(is,v&0xff);
		putByte(is,((v>>8)&0xff));
		putByte(is,((v>>16)&0xff));
		putByte(is,((v>>24)&0xff));
	}

	/**
	 * Add an address. Advances the ByteArray for next one.
	 * TODO: Assumes 32-bit
	 * @param is The byte array
	 */
	void putAddr(ByteOutArray is,int v){
		putWord(is,v);
	}

	/**
	 * Add an offset. Advances the ByteArray for next one.
	 * TODO: Assumes 32-bit
	 * @param is The byte array
	 */
	void putOff(ByteOutArray is,int v){
		putWord(is,v);
	}

	/**
	 * Add a half-word. Advances the ByteArray for next one.
	 * @param is The byte array
	 */
	void putHalf(ByteOutArray is,int v){
		putByte(is,v&0xff);
		putByte(is,v>> 8 &0xff);
	}

	/**
	 * Add a string to the byte array, limited to a given number of characters.
	 * Advances the ByteArray for next one.
	 * @param is The byte array
	 * @param s What to write
	 * @param num At most how many characters
	 */
	void putString(ByteOutArray is,String s,int num){
		StringBuilder sb = new StringBuilder(s);
		for(int i = 0; i < num; i++){
			putByte(is, sb.codePointAt(i));
		}
	}

	/**
	 * Retrieve a string from a byte array, limited to a given number of characters.
	 * Advances the ByteArray for next one.
	 * @param is The byte array
	 * @param num At most how many characters
	 */
	String getString(ByteArray is,int num){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < num; i++){
			sb.appendCodePoint(getByte(is));
		}
		return sb.toString();
	}
	/**
	 * Pad string to a given length by adding blanks
	 * @param x string to pad
	 * @param length string length wanted
	 * @return the padded string
	 */
	static String pad(String x,int length){
		StringBuilder s = new StringBuilder(x);
		while(s.length()<length)s.append(' ');
		return s.toString();
	}

	/** Section name. */
	private int shName;
	/** Section type. */
	private int shType;
	/** Section offset. */
	private int shOffset;
	/** Section flags. */
	private int shFlags;
	/** Section address. */
	private int shAddr;
	/** Section size. */
	private int shSize;
	/** Section-specific link. */
	private int shLink;
	/** Section-specific info. */
	private int shInfo;
	/** Section address alignment constraints. */
	private int shAddrAlign;
	/** Entry size. */
	private int shEntSize;

	/** Program header type. */
	private int pType;
	/** Program header physical address. */
	private int pPAddr;
	/** Program header virtual address. */
	private int pVAddr;
	/** Program header physical size. */
	private int pFileSize;
	/** Program header VM size. */
	private int pMemSize;
	/** Program header flags. */
	private int pFlags;
	/** Program header alignment. */
	private int pAlign;
	/** Program header offset. */
	private int pOffset;

	/** Header e_ident field. */
	private String hIdent;
	/** Header type. */
	private int hType;
	/** Header target machine information. */
	private int hMachine;
	/** Header version. */
	private int hVersion;
	/** Header entry point. */
	private int hEntry;
	/** Header program header offset. */
	private int hPhOffset;
	/** Header section header offset. */
	private int hShOffset;
	/** Header flags. */
	private int hFlags;
	/** Header size. */
	private int hEhSize;
	/** Header program header entry size. */
	private int hPhEntSize;
	/** Header program header entry count. */
	private int hPhNum;
	/** Header section header entry size. */
	private int hShEntSize;
	/** Header entry count. */
	private int hShNum;
	/** Header section header string table index. */
	private int hShStrndx;

	/** Symbol name. */
	private int sName;
	/** Symbol size. */
	private int sSize;
	/** Symbol information. */
	private int sInfo;
	/** Symbol other. */
	private int sOther;
	/** Symbol section index. */
	private int sShndx;
	/** Symbol value. */
	private long sValue;

	/** Expression table type. */
	private int eType;
	/** Expression result symbol. */
	private int eResult;
	/** Expression op 1 type. */
	private int eOp1Type;
	/** Expression op 1 symbol. */
	private int eOp1;
	/** Expression op 2 type. */
	private int eOp2Type;
	/** Expression op 2 symbol. */
	private int eOp2;
	/** Expression op 3 type. */
	private int eOp3Type;
	/** Expression op 3 symbol. */
	private int eOp3;

	/** Stack size. */
	private static final int ET_STACKSIZE = 0x0011;
	/** Max threads. */
	private static final int ET_MAXTHREADS = 0x0013;
	/** Max timers. */
	private static final int ET_MAXTIMERS = 0x0014;
	/** Max chan-ends. */
	private static final int ET_MAXCHANENDS = 0x0015;

	/**
	 * Symbols found in the file, by symbol index
	 */
	private Map<Integer,Symbol> m_symbolsNumKeyed = new TreeMap<Integer,Symbol>();
	/** Elf file entry point */
	private int m_entryPoint;
	/** Elf file _DoSyscall address */
	private long m_syscallAddress;

	/**
	 * Symbols found in the file, by symbol name
	 */
	private final Map<String, List<Symbol>> m_symbolsNameKeyed = new HashMap<String, List<Symbol>>();
	/**
	 * Function symbols found in the file, by start address. Duplicate start
	 * addresses are not catered for. Ignore functions with no start address.
	 * This does not cater for gaps in function addresses
	 */
	private final Map<Long,Symbol> m_functionsPcKeyed = new TreeMap<Long,Symbol>();
	/**
	 * Data symbol found in the file, by start address. Duplicate start
	 * addresses are not catered for. Ignore Items with no start address.
	 * This does not cater for gaps in item addresses.
	 * Aliases also not allowed.
	 */
	private final Map<Long,Symbol> m_dataPcKeyed = new TreeMap<Long,Symbol>();
	/** Function symbols found in the file, by PC address. Function offsets
	 * built from function start addresses.
	 */
	private Map<Long,Symbol> m_allFunctionPcsToSymbol = new HashMap<Long,Symbol>();
	/**
	 * Data symbol found in the file, by PC address
	 */
	private Map<Long,Symbol> m_allDataPcsToSymbol = new HashMap<Long,Symbol>();

	/** Sections found in the file.
	 * This does not cater for gaps between sections.
	 */
	private final Vector<ElfSection> m_sections = new Vector<ElfSection>();
	/** Segments found in the file. */
	private final Vector<ElfSegment> m_segments = new Vector<ElfSegment>();

	/** Number of bytes in all segments */
	private int m_numBytes = 0;
	/** Highest segment physical address, taken as the maximum memory used */
	private int m_used_memory = 0;
	/** Highest end address (start plus memory size) of any segment */
	private int m_memory_end = 0;
	
    /** Position of the name table (that's "table of names", names in the file, or
     * {@code .shstrtab})*/
	private int m_nameTable = 0;
	/** Position of the symbol table (the binary version, {@code .symtab})*/
	private int m_symbolTable = 0;
	/** Length of the symbol table in bytes */
	private int m_symbolSize = 0;
	/** Section index of the string table holding the symbol names */
	private int m_symbolNameSection = 0;
	/** Position of the expression table */
	private int m_expressionTable = 0;
	/** Length of the expression table in bytes */
	private int m_expressionSize = 0;

	private static final boolean DEBUG = false;

	private final void readSectionHeader(ByteArray is){
		shName =getWord(is);
		shType =getWord(is);
		shFlags =getWord(is);
		shAddr =getAddr(is);
		shOffset =getOff(is);
		shSize =getWord(is);
		shLink =getWord(is);
		shInfo =getWord(is);
		shAddrAlign =getWord(is);
		shEntSize =getWord(is);
	}

	private final void readProgramHeader(ByteArray is){
		pType =getWord(is);
		pOffset=getOff(is);
		pPAddr =getAddr(is);
		pVAddr =getAddr(is);
		pFileSize =getWord(is);
		pMemSize =getWord(is);
		pFlags =getWord(is);
		pAlign =getWord(is);
	}

	private final void readSymbolHeader(ByteArray is){
		sName =getWord(is);
		sValue =getAddr(is);
		sSize =getWord(is);
		sInfo =getByte(is);
		sOther =getByte(is);
		sShndx =getHalf(is);
	}

	private final void readExpressionHeader(ByteArray is){
		int type=getWord(is);
		eOp1Type = type & 0x3;
		type = type >> 2;
		eOp2Type = type & 0x3;
		type = type >> 2;
		eOp3Type = type & 0x3;
		type = type >> 2;
		eType = type & 0xFF;
		type = type >> 8;
		assert(type==0);
		eResult=getWord(is);
		eOp1=getWord(is);
		eOp2=getWord(is);
		eOp3=getWord(is);
	}

	private final void readElfHeader(ByteArray is){
		hIdent =getString(is,16);
		hType =getHalf(is);
		hMachine =getHalf(is);
		hVersion =getWord(is);
		hEntry =getAddr(is);
		hPhOffset =getOff(is);
		hShOffset =getOff(is);
		hFlags =getWord(is);
		hEhSize =getHalf(is);
		hPhEntSize =getHalf(is);
		hPhNum =getHalf(is);
		hShEntSize =getHalf(is);
		hShNum =getHalf(is);
		hShStrndx =getHalf(is);
	}

    private final void storeSegment(int address,byte[] b,int flags) {
    	m_segments.add(new ElfSegment(address, b, flags));
		m_numBytes += b.length;
    }

    private final void storeSection(int address,byte[] b,int type,int flags,int name) {
    	m_sections.add(new ElfSection(address, b, type, flags, name));
    }

	private void processSegments(ByteArray is){
		for(int i=0;i<hPhNum;i++){
			is.seek(hPhEntSize*i+hPhOffset);
			readProgramHeader(is);
			is.seek(pOffset);
			byte[] b =new byte[pFileSize];
			is.readFully(b);
			storeSegment(pPAddr,b,pFlags);
			m_used_memory = Math.max(m_used_memory, pPAddr);
			m_memory_end = Math.max(m_memory_end, pPAddr + pMemSize);
		}
	}

	private void processSections(ByteArray is){
		m_entryPoint = hEntry;

		for(int i=0;i<hShNum;i++) {
			is.seek(hShEntSize*i+hShOffset);
			readSectionHeader(is);
			/**
			 * Used to get the string table offset (SHT_STRTAB) for the sections,
			 * the symbol table (SHT_SYMTAB) and the expression table (type 20).
			 * Sections without file data (SHT_NOBITS) get no bytes.<br/>
			 * #define SHT_SYMTAB	2 <br/>
			 * #define SHT_STRTAB	3 <br/>
			 * #define SHT_NOBITS	8 <br/>
			 */
			if (shType == 3){
				if (i == hShStrndx) {
					m_nameTable = shOffset;
				}
			}else if(shType == 2){
				m_symbolTable = shOffset;
				m_symbolSize = shSize;
				m_symbolNameSection = shLink;
			}else if(shType == 20){
				m_expressionTable = shOffset;
				m_expressionSize = shSize;
			}
			byte[] b=null; 
			if(shType!=8){
					is.seek(shOffset);
					b =new byte[shSize];
					is.readFully(b);					
			}else{
				b =new byte[0];
			}
				storeSection(shAddr,b,shType,shFlags,shName);

		}

		// we have all the sections, so go back and name them
		for(ElfSection section : m_sections) {
			String sectionName = getFromStringTable(is, section.getNameIndex());
			section.setName(sectionName);
		}
	}

	private void processSymbolTable(ByteArray is){
	    final int symbolEntrySize = 16;
		assert m_symbolSize % symbolEntrySize == 0;
		if (m_symbolSize > 0) {
			is.seek(hShEntSize*m_symbolNameSection+hShOffset);
			readSectionHeader(is);
			m_nameTable = shOffset;
		}
		for (int symNum = 0; symNum < m_symbolSize/symbolEntrySize; symNum++) {
			is.seek(m_symbolTable + symNum * symbolEntrySize);
			readSymbolHeader(is);
			String name=getFromStringTable(is,sName);
			if (name.equals("_DoSyscall")){
			    m_syscallAddress = sValue;
			}
			Symbol symbol = new Symbol(name,sValue,sSize,sInfo,sOther,sShndx);
			// symbol index to symbol
			m_symbolsNumKeyed.put(symNum,symbol);
			// name to symbol
    		List<Symbol> list = m_symbolsNameKeyed.get(name);
    		if (list == null) {
    			m_symbolsNameKeyed.put(name, list = new ArrayList<Symbol>());
    		}
    		// add to list for each name
    		list.add(symbol);
			// build up a special symbol mapping for functions
    		if (symbol.isFunction() && sValue != 0 && !isMapperGeneratedFunction(name)) {
    			m_functionsPcKeyed.put(sValue, symbol);
    		}
			// and a special mapping for data objects
			if (symbol.isData()) {
				m_dataPcKeyed.put(sValue, symbol);
			}
		}
	}

	private void processExpressionTable(ByteArray is){
		for (int j = 0; j < m_expressionSize; j += 20) {
			is.seek(m_expressionTable + j);
			readExpressionHeader(is);

			Symbol.Resource res = null;
			switch (eType)
			{
			case ET_STACKSIZE:  res = Symbol.Resource.STACKSIZE;  break;
			case ET_MAXTHREADS: res = Symbol.Resource.MAXTHREADS; break;
			case ET_MAXTIMERS:  res = Symbol.Resource.MAXTIMERS;  break;
			case ET_MAXCHANENDS:res = Symbol.Resource.MAXCHANENDS;break;
			default: break;
			}
			// e_result will indicate the index of the symbol we want
			if (res != null) {
				// Store the value in the symbol table
				Symbol funcSym = m_symbolsNumKeyed.get(eResult);
				Symbol resSym  = m_symbolsNumKeyed.get(eOp1);
				funcSym.addResource(res, resSym);
			}
		}

		m_symbolsNumKeyed = null;
	}

	private void buildPcToSymbolMapping(Map<Long,Symbol>from, Map<Long,Symbol>to) {
		// for each symbol, fill in all the PCs that map to it
		long previousPc = -1;
		Symbol previousSymbol = null;
		List<Long>symbolPcs = new ArrayList<Long>(from.keySet());
		Collections.sort(symbolPcs);
		for (long symbolPc : symbolPcs) {
			Symbol symbol = from.get(symbolPc);
			if (previousPc > 0) {
				addPcToSymbolMappings(to, previousSymbol, previousPc, symbolPc);
			}
			previousPc = symbolPc;
			previousSymbol = symbol;
		}
		// if there is something left at the end, finish it off
		if (previousPc > 0) {
			addPcToSymbolMappings(to, previousSymbol, previousPc, m_memory_end);
		}
	}


	private void addPcToSymbolMappings(Map<Long,Symbol>map, Symbol previousSymbol, long startPc, long endPc) {
		// map every PC up to the next symbol onto the previous symbol
		for (long offset = 0; offset < (endPc - startPc); offset += 2) {
			// work out the offset from the start of the symbol
			Symbol offsetSymbol = new Symbol(previousSymbol);
			offsetSymbol.setOffset((int) offset);
			map.put(startPc + offset, offsetSymbol);
		}
	}
	
	private static final int MAX_SYMBOL_NAME_LENGTH = 256;
	
	private String getFromStringTable(ByteArray is, int stringTableIndex) {
		is.seek(m_nameTable+ stringTableIndex);
		byte[] b=new byte[MAX_SYMBOL_NAME_LENGTH];
		int length = 0;
		do {
			b[length++] = (byte) is.readUnsignedByte();
		}
		while ((length < b.length) && (b[length-1]!=0));
		return new String(b,0,length-1);
	}
	
	private boolean isMapperGeneratedFunction(String name) {
		// Compiler-generated functions carry ".coersed." in their name;
		// they are left out of the function PC lookup.
		if (name.matches(".*\\.coersed\\.\\..*")) {
			return true;
		}
		return false;
	}
}
