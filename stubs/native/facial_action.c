/*
 * Stand-in for the vendor's native liveness engine library, libfacial_action. LivenessDetector
 * loads it with System.loadLibrary; the engine's work is done by the Java stand-ins in
 * stubs/java, so the library exports nothing.
 */
int facial_action_stand_in;
