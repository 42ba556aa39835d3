/**
 * Gives access to a Medium and an Operandum, set together through replace, and to their advection
 * and attenuation values.
 */
public interface Attenuator {
  Medium getMedium();
  void replace(Medium m, Operandum o);
  Operandum getOperandum();
  double getAdvection();
  double getAttenuation();
}
