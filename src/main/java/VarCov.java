/*
 * Holds twelve fixed 5×5 tables of numbers and hands one out by name as a Jama Matrix. The dialog
 * text describes each table as a variance-covariance matrix used to generate multivariate normal
 * deviates for five correlated parameters. The constructor fills every raw array entry by entry
 * and then wraps each array in a Matrix, so a lookup after construction only selects an existing
 * object. getVarCov compares the requested name with the twelve names. An unknown name opens a
 * Swing dialog listing them, and the pick is looked up again by a recursive call.
 */
import Jama.Matrix;

import javax.swing.JOptionPane;

public class VarCov {

 private int i, j;
 /**
  * Raw tables, one per soil name, each allocated as 5 rows by 5 columns in the constructor. Row
  * index r and column index r refer to the same quantity, so entries [r][c] and [c][r] hold one
  * value written twice.
  */
 private double[][] clay, clayloam, loam, loamysand, sand, sandyclayloam;
 private double[][] sandyloam, silt, siltloam, siltyclay, siltyclayloam, everything;
 /**
  * Matrix views of the arrays above, built once at the end of the constructor. getVarCov returns
  * these objects themselves rather than new ones, so a caller that changes a returned Matrix
  * changes what every later caller gets for that soil.
  */
 private Matrix Clay, Clayloam, Loam, Loamysand, Sand, Sandyclayloam;
 /**
  * VC is the only field written after construction; it holds the result of the most recent
  * getVarCov call.
  */
 private Matrix Sandyloam, Silt, Siltloam, Siltyclay, Siltyclayloam, Everything, VC;

/**
 * Takes no input: every number is a literal. Two instances therefore hold equal tables, but as
 * separate objects.
 */
public VarCov() {

 // this initializes the matrices

  clay = new double[5][5];
  clayloam = new double[5][5];
  loam = new double[5][5];
  loamysand = new double[5][5];
  sand = new double[5][5];
  sandyclayloam = new double[5][5];
  sandyloam = new double[5][5];
  silt = new double[5][5];
  siltloam = new double[5][5];
  siltyclay = new double[5][5];
  siltyclayloam = new double[5][5];
  everything = new double[5][5];

  // Each table is mirrored across its diagonal, and the diagonal entries are the variances. For a
  // valid covariance, an off-diagonal value can't exceed the square root of its two variances
  // multiplied together. Here clay[0][1] = 0.000901357 stays just under sqrt(0.000114665 ×
  // 0.007269272) ≈ 0.000913.
  clay[0][0] = 0.000114665;
  clay[0][1] = 0.000901357;
  clay[0][2] = 0.001102455;
  clay[0][3] = -0.0000576439;
  clay[0][4] = 0.004693541;
  
  clay[1][0] = 0.000901357;
  clay[1][1] = 0.007269272;
  clay[1][2] = 0.008709913;
  clay[1][3] = -0.000384136;
  clay[1][4] = 0.038629384;
  
  clay[2][0] = 0.001102455;
  clay[2][1] = 0.008709913;
  clay[2][2] = 0.016763594;
  clay[2][3] = -0.001521695;
  clay[2][4] = 0.047965491;
  
  clay[3][0] = -0.0000576439;
  clay[3][1] = -0.000384136;
  clay[3][2] = -0.001521695;
  clay[3][3] = 0.000231081;
  clay[3][4] = -0.00179356;
  
  clay[4][0] = 0.004693541;
  clay[4][1] = 0.038629384;
  clay[4][2] = 0.047965491;
  clay[4][3] = -0.00179356;
  clay[4][4] = 0.225758660; 
  
  // As in clay, each off-diagonal value appears twice. Here [2][3] and [3][2] are both -0.002717,
  // so editing one without the other breaks the mirror.
  clayloam[0][0] = 0.000113318;
  clayloam[0][1] = 0.000885529;
  clayloam[0][2] = -0.000603475;
  clayloam[0][3] = 0.000202533;
  clayloam[0][4] = 0.006349192;
  
  clayloam[1][0] = 0.000885529;
  clayloam[1][1] = 0.007803567;
  clayloam[1][2] = -0.004461905;
  clayloam[1][3] = 0.001616667;
  clayloam[1][4] = 0.056786252;
  
  clayloam[2][0] = -0.000603475;
  clayloam[2][1] = -0.004461905;
  clayloam[2][2] = 0.011621638;
  clayloam[2][3] = -0.002717;
  clayloam[2][4] = -0.031312243;
  
  clayloam[3][0] = 0.000202533;
  clayloam[3][1] = 0.001616667;
  clayloam[3][2] = -0.002717;
  clayloam[3][3] = 0.000777043;
  clayloam[3][4] = 0.012314215;
  
  clayloam[4][0] = 0.006349192;
  clayloam[4][1] = 0.056786252;
  clayloam[4][2] = -0.031312243;
  clayloam[4][3] = 0.012314215;
  clayloam[4][4] = 0.423609991; 
  
  // Diagonal entries are variances and must stay positive. Off-diagonal entries may be negative,
  // as in loam[0][2].
  loam[0][0] = 0.000194643;
  loam[0][1] = 0.000890578;
  loam[0][2] = -0.001387056;
  loam[0][3] = 0.000197588;
  loam[0][4] = 0.004000768;
  
  loam[1][0] = 0.000890578;
  loam[1][1] = 0.004973962;
  loam[1][2] = -0.007217154;
  loam[1][3] = 0.001172822;
  loam[1][4] = 0.028475434;
  
  loam[2][0] = -0.001387056;
  loam[2][1] = -0.007217154;
  loam[2][2] = 0.026840993;
  loam[2][3] = -0.004216122;
  loam[2][4] = -0.043381828;
  
  loam[3][0] = 0.000197588;
  loam[3][1] = 0.001172822;
  loam[3][2] = -0.004216122;
  loam[3][3] = 0.000732296;
  loam[3][4] = 0.008113250;
  
  loam[4][0] = 0.004000768;
  loam[4][1] = 0.028475434;
  loam[4][2] = -0.043381828;
  loam[4][3] = 0.008113250;
  loam[4][4] = 0.201946096; 
  
  // 9.67775E-05 is Java exponent notation for 0.0000967775; both spellings give the same double.
  // It appears at both [0][3] and [3][0].
  loamysand[0][0] = 0.0000464758;
  loamysand[0][1] = 0.000135559;
  loamysand[0][2] = -0.000390292;
  loamysand[0][3] = 9.67775E-05;
  loamysand[0][4] = 0.000597495;
  
  loamysand[1][0] = 0.000135559;
  loamysand[1][1] = 0.001831864;
  loamysand[1][2] = -0.000918065;
  loamysand[1][3] = -0.000110459;
  loamysand[1][4] = 0.007524966;
  
  loamysand[2][0] = -0.000390292;
  loamysand[2][1] = -0.000918065;
  loamysand[2][2] = 0.003626052;
  loamysand[2][3] = -0.000962766;
  loamysand[2][4] = -0.004508382;
  
  loamysand[3][0] = 9.67775E-05;
  loamysand[3][1] = -0.000110459;
  loamysand[3][2] = -0.000962766;
  loamysand[3][3] = 0.001947419;
  loamysand[3][4] = 0.005086197;
  
  loamysand[4][0] = 0.000597495;
  loamysand[4][1] = 0.007524966;
  loamysand[4][2] = -0.004508382;
  loamysand[4][3] = 0.005086197;
  loamysand[4][4] = 0.049878335; 
  
  // The same bound holds for larger entries: sand[3][4] = 0.015056131 stays under sqrt(0.005928460
  // × 0.047309545) ≈ 0.01675.
  sand[0][0] = 9.40003E-06;
  sand[0][1] = 0.0000302921;
  sand[0][2] = -0.00008823;
  sand[0][3] = 0.000122302;
  sand[0][4] = 0.000417934;
  
  sand[1][0] = 0.0000302921;
  sand[1][1] = 0.001031470;
  sand[1][2] = 0.000206470;
  sand[1][3] = -0.000384913;
  sand[1][4] = 0.001905256;
  
  sand[2][0] = -0.00008823;
  sand[2][1] = 0.000206470;
  sand[2][2] = 0.001134166;
  sand[2][3] = -0.001846692;
  sand[2][4] = -0.004462323;
  
  sand[3][0] = 0.000122302;
  sand[3][1] = -0.000384913;
  sand[3][2] = -0.001846692;
  sand[3][3] = 0.005928460;
  sand[3][4] = 0.015056131;
  
  sand[4][0] = 0.000417934;
  sand[4][1] = 0.001905256;
  sand[4][2] = -0.004462323;
  sand[4][3] = 0.015056131;
  sand[4][4] = 0.047309545; 
  
  // Callers receive any of these tables through the same method, so an index has to mean the same
  // quantity in each table for the tables to be interchangeable.
  sandyclayloam[0][0] = 0.0000608414;
  sandyclayloam[0][1] = 0.000285711;
  sandyclayloam[0][2] = -0.000522571;
  sandyclayloam[0][3] = 0.000119065;
  sandyclayloam[0][4] = 0.001610565;
  
  sandyclayloam[1][0] = 0.000285711;
  sandyclayloam[1][1] = 0.001917612;
  sandyclayloam[1][2] = -0.003397270;
  sandyclayloam[1][3] = 0.000985868;
  sandyclayloam[1][4] = 0.012877837;
  
  sandyclayloam[2][0] = -0.000522571;
  sandyclayloam[2][1] = -0.003397270;
  sandyclayloam[2][2] = 0.008996074;
  sandyclayloam[2][3] = -0.002083578;
  sandyclayloam[2][4] = -0.017899802;
  
  sandyclayloam[3][0] = 0.000119065;
  sandyclayloam[3][1] = 0.000985868;
  sandyclayloam[3][2] = -0.002083578;
  sandyclayloam[3][3] = 0.000667732;
  sandyclayloam[3][4] = 0.007143408;
  
  sandyclayloam[4][0] = 0.001610565;
  sandyclayloam[4][1] = 0.012877837;
  sandyclayloam[4][2] = -0.017899802;
  sandyclayloam[4][3] = 0.007143408;
  sandyclayloam[4][4] = 0.108472576; 
  
  sandyloam[0][0] = 0.0000631743;
  sandyloam[0][1] = 0.000203048;
  sandyloam[0][2] = -0.000596761;
  sandyloam[0][3] = 0.0000527283;
  sandyloam[0][4] = 0.000400306;
  
  sandyloam[1][0] = 0.000203048;
  sandyloam[1][1] = 0.001728818;
  sandyloam[1][2] = -0.003305176;
  sandyloam[1][3] = 0.000735009;
  sandyloam[1][4] = 0.010876746;
  
  sandyloam[2][0] = -0.000596761;
  sandyloam[2][1] = -0.003305176;
  sandyloam[2][2] = 0.015921726;
  sandyloam[2][3] = -0.00034528;
  sandyloam[2][4] = -0.006570103;
  
  sandyloam[3][0] = 0.0000527283;
  sandyloam[3][1] = 0.000735009;
  sandyloam[3][2] = -0.00034528;
  sandyloam[3][3] = 0.000883369;
  sandyloam[3][4] = 0.008737094;
  
  sandyloam[4][0] = 0.000400306;
  sandyloam[4][1] = 0.010876746;
  sandyloam[4][2] = -0.006570103;
  sandyloam[4][3] = 0.008737094;
  sandyloam[4][4] = 0.114850179; 
  
  // Unlike most tables, silt has negative values in row and column 0 at index 4; their mirrored
  // copies still match.
  silt[0][0] = 0.0000552609;
  silt[0][1] = 0.000196064;
  silt[0][2] = 0.0000547382;
  silt[0][3] = -0.0000169118;
  silt[0][4] = -0.000762317;
  
  silt[1][0] = 0.000196064;
  silt[1][1] = 0.000695672;
  silt[1][2] = 0.000198589;
  silt[1][3] = -0.0000606626;
  silt[1][4] = -0.002715093;
  
  silt[2][0] = 0.0000547382;
  silt[2][1] = 0.000198589;
  silt[2][2] = 0.000522595;
  silt[2][3] = -0.0000873345;
  silt[2][4] = -0.001868726;
  
  silt[3][0] = -0.0000169118;
  silt[3][1] = -0.0000606626;
  silt[3][2] = -0.0000873345;
  silt[3][3] = 0.0000158122;
  silt[3][4] = 0.000401115;
  
  silt[4][0] = -0.000762317;
  silt[4][1] = -0.002715093;
  silt[4][2] = -0.001868726;
  silt[4][3] = 0.000401115;
  silt[4][4] = 0.013163826; 
  
  // Very small values such as 0.000000125546 must still be copied exactly into the mirrored cell
  // at [3][0].
  siltloam[0][0] = 0.000159577;
  siltloam[0][1] = 0.000491850;
  siltloam[0][2] = -0.000145160;
  siltloam[0][3] = 0.000000125546;
  siltloam[0][4] = -0.000498166;
  
  siltloam[1][0] = 0.000491850;
  siltloam[1][1] = 0.002510005;
  siltloam[1][2] = -0.001462379;
  siltloam[1][3] = 0.000302755;
  siltloam[1][4] = 0.010171358;
  
  siltloam[2][0] = -0.000145160;
  siltloam[2][1] = -0.001462379;
  siltloam[2][2] = 0.005604840;
  siltloam[2][3] = -0.001141615;
  siltloam[2][4] = -0.015060119;
  
  siltloam[3][0] = 0.000000125546;
  siltloam[3][1] = 0.000302755;
  siltloam[3][2] = -0.001141615;
  siltloam[3][3] = 0.000258054;
  siltloam[3][4] = 0.004248505;
  
  siltloam[4][0] = -0.000498166;
  siltloam[4][1] = 0.010171358;
  siltloam[4][2] = -0.015060119;
  siltloam[4][3] = 0.004248505;
  siltloam[4][4] = 0.147437463; 
  
  siltyclay[0][0] = 0.0000415543;
  siltyclay[0][1] = 0.000314890;
  siltyclay[0][2] = 0.000216435;
  siltyclay[0][3] = 0.0000144621;
  siltyclay[0][4] = 0.002506275;
  
  siltyclay[1][0] = 0.000314890;
  siltyclay[1][1] = 0.002643139;
  siltyclay[1][2] = 0.001429338;
  siltyclay[1][3] = 0.000226114;
  siltyclay[1][4] = 0.022642563;
  
  siltyclay[2][0] = 0.000216435;
  siltyclay[2][1] = 0.001429338;
  siltyclay[2][2] = 0.003040552;
  siltyclay[2][3] = -0.000463895;
  siltyclay[2][4] = 0.009611306;
  
  siltyclay[3][0] = 0.0000144621;
  siltyclay[3][1] = 0.000226114;
  siltyclay[3][2] = -0.000463895;
  siltyclay[3][3] = 0.000175230;
  siltyclay[3][4] = 0.002736838;
  
  siltyclay[4][0] = 0.002506275;
  siltyclay[4][1] = 0.022642563;
  siltyclay[4][2] = 0.009611306;
  siltyclay[4][3] = 0.002736838;
  siltyclay[4][4] = 0.205535904; 
  
  siltyclayloam[0][0] = 0.000145430;
  siltyclayloam[0][1] = 0.001202472;
  siltyclayloam[0][2] = 0.001092085;
  siltyclayloam[0][3] = -0.0000941236;
  siltyclayloam[0][4] = 0.007325819;
  
  siltyclayloam[1][0] = 0.001202472;
  siltyclayloam[1][1] = 0.010491368;
  siltyclayloam[1][2] = 0.009480995;
  siltyclayloam[1][3] = -0.000818748;
  siltyclayloam[1][4] = 0.064185163;
  
  siltyclayloam[2][0] = 0.001092085;
  siltyclayloam[2][1] = 0.009480995;
  siltyclayloam[2][2] = 0.011802254;
  siltyclayloam[2][3] = -0.001471059;
  siltyclayloam[2][4] = 0.055203009;
  
  siltyclayloam[3][0] = -0.0000941236;
  siltyclayloam[3][1] = -0.000818748;
  siltyclayloam[3][2] = -0.001471059;
  siltyclayloam[3][3] = 0.000238661;
  siltyclayloam[3][4] = -0.004225565;
  
  siltyclayloam[4][0] = 0.007325819;
  siltyclayloam[4][1] = 0.064185163;
  siltyclayloam[4][2] = 0.055203009;
  siltyclayloam[4][3] = -0.004225565;
  siltyclayloam[4][4] = 0.402058219; 
  
  // everything is also the preselected entry of the dialog in getVarCov, so it is the table
  // returned when the dialog is closed or cancelled.
  everything[0][0] = 0.0003416344;
  everything[0][1] = 0.0010310062;
  everything[0][2] = -0.0026235620;
  everything[0][3] = -0.0009878180;
  everything[0][4] = -0.0043025410;
  
  everything[1][0] = 0.0010310062;
  everything[1][1] = 0.0046931158;
  everything[1][2] = -0.0071827520;
  everything[1][3] = -0.0029279610;
  everything[1][4] = 0.0001602851;
  
  everything[2][0] = -0.0026235620;
  everything[2][1] = -0.0071827520;
  everything[2][2] = 0.09466876120;
  everything[2][3] = 0.01775791940;
  everything[2][4] = 0.12027384110;
  
  everything[3][0] = -0.0009878180;
  everything[3][1] = -0.0029279610;
  everything[3][2] = 0.0177579194;
  everything[3][3] = 0.0203543467;
  everything[3][4] = 0.0873275195;
  
  everything[4][0] = -0.0043025410;
  everything[4][1] = 0.0001602851;
  everything[4][2] = 0.1202738411;
  everything[4][3] = 0.0873275195;
  everything[4][4] = 0.52026311920;
  
  // Wrapping happens only after every array entry is set, so each Matrix is built from completed
  // tables.
  Clay = new Matrix(clay);
  Clayloam = new Matrix(clayloam);
  Loam = new Matrix(loam);
  Loamysand = new Matrix(loamysand);
  Sand = new Matrix(sand);
  Sandyclayloam = new Matrix(sandyclayloam);
  Sandyloam = new Matrix(sandyloam);
  Silt = new Matrix(silt);
  Siltloam = new Matrix(siltloam);
  Siltyclay = new Matrix(siltyclay);
  Siltyclayloam = new Matrix(siltyclayloam);
  Everything = new Matrix(everything);

}

/**
 * Matching uses equals, so it is exact and case-sensitive. For example, getVarCov("loam") returns
 * Loam with no dialog, while "Loam" or "loam " falls through to the dialog.
 */
public Matrix getVarCov(String soil) {

  // Cleared first so the result doesn't depend on a value left by an earlier call.
  VC = null;
  
  if(soil.equals("clay")) VC = Clay;
  else if(soil.equals("clayloam")) VC = Clayloam;
  else if(soil.equals("loam")) VC = Loam;
  else if(soil.equals("loamysand")) VC = Loamysand;
  else if(soil.equals("sand")) VC = Sand;
  else if(soil.equals("sandyclayloam")) VC = Sandyclayloam;
  else if(soil.equals("sandyloam")) VC = Sandyloam;
  else if(soil.equals("silt")) VC = Silt;
  else if(soil.equals("siltloam")) VC = Siltloam;
  else if(soil.equals("siltyclay")) VC = Siltyclay;
  else if(soil.equals("siltyclayloam")) VC = Siltyclayloam;
  else if(soil.equals("everything")) VC = Everything;  
  
  else {
  
  // JOptionPane breaks a String message at each \n, so these embedded breaks set the dialog's line
  // layout.
  String message = new String("Virulo needs a variance-covariance\nmatrix to use to generate multi-\nvariate normal deviates. You must\nchoose a soil from one of the 12 USDA\ntypes. It is important that you under-\nstand the assumptions you are making\nif you are using your own mean values\nfor the 5 correlated flow parameters.");
  // The entries are exactly the strings matched above, so any pick matches a branch on the
  // recursive call. Index 11 is "everything".
  Object[] choose = { "clay", "clayloam", "loam", "loamysand", "sand", "sandyclayloam",
  "sandyloam", "silt", "siltloam", "siltyclay", "siltyclayloam","everything" };  
 
  // Blocks until the user picks or closes the dialog. The last argument makes choose[11] the
  // preselected entry.
  soil = (String)(JOptionPane.showInputDialog(null, message, "Variance-covariance matrix needed",
  JOptionPane.QUESTION_MESSAGE, null, choose,choose[11]));
  // A dialog that is closed or cancelled returns null; the preselected entry is taken then.
  if(soil == null) soil = (String)choose[11];

  // Recursion goes at most one level deep. The soil string here is always one of the choose
  // entries, so the inner call returns from a matching branch without another dialog.
  VC = getVarCov(soil);

  }

 // On the dialog path, the recursive call has already set VC, and the assignment above writes that
 // same object again.
 return VC;

}

}
