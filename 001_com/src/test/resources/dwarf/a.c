#include "inc/h.h"
struct S { int i; char c; };
enum E { E0, E1 = 5 };
typedef unsigned short us;
int gi = 7;
struct S gs = { 3, 'x' };
enum E ge = E1;
int ga[4] = { 1, 2, 3, 4 };
us *gp;
int f(int x) {
	int y = x + 1;
	return twice(y);
}
void _start(void) { gp = 0; gi = f(gi); for (;;); }
