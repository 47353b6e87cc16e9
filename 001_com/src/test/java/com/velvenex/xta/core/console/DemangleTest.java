package com.velvenex.xta.core.console;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.libs.core.xeloader.XeWriter;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * C++ names through xta's Shell, demangled by the cpp_demangle native library.
 */
class DemangleTest
{
	@TempDir
	File m_dir;

	@Test
	void listFunctionsAddsTheDemangledFormOfACppName() throws Exception
	{
		// _Zz is no valid mangled name: it stays as it is, and its leading underscore marks it as a system function.
		XeWriter xe = new XeWriter(XeWriter.XS1B);
		xe.tile(0).func("main").hw(0x7742, 0x680A, 0x0006, 0xD001, 0x77C2).func("_Z3addii").label("loop").hw(0x9801, 0x7402, 0x77C0).func("_Zz").hw(0x77C0);
		ShellRun run = ShellRun.run("load " + xe.write(new File(m_dir, "a.xe")) + "\nlist functions\n");
		assertTrue(run.output.endsWith("xta> - _Z3addii (add(int, int))\n- main\n\nxta> "), run.output);
		assertFalse(run.output.contains("Unable to load"), run.output);
	}
}
