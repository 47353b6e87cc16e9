// A stand-in for the maker's cpp_demangle native library, which
// com.velvenex.libs.core.xeloader.CppDemangler loads with System.loadLibrary("cpp_demangle").
// It hands each name on to the C++ ABI's own demangler (abi::__cxa_demangle from libstdc++).
// 001_com's Maven build compiles it to 001_com/target/native/libcpp_demangle.so.

#include <cstdlib>
#include <cxxabi.h>
#include <jni.h>

// CppDemangler.demangle: the demangled form of a mangled C++ name, or null when it cannot be
// demangled.
extern "C" JNIEXPORT jstring JNICALL
Java_com_velvenex_libs_core_xeloader_CppDemangler_demangle(JNIEnv *env, jobject, jstring mangledName)
{
  const char *mangled = env->GetStringUTFChars(mangledName, nullptr);
  int status;
  char *demangled = abi::__cxa_demangle(mangled, nullptr, nullptr, &status);
  env->ReleaseStringUTFChars(mangledName, mangled);

  jstring result = (status == 0) ? env->NewStringUTF(demangled) : nullptr;
  std::free(demangled);
  return result;
}
