package app.ui;

public abstract class ViewIds
{
    /**
     * Uppercase base fields; their values rise with the letter, from 2131296493 for A to
     * 2131296689 for Z.
     */
    public final static int viewIdA;
    public final static int viewIdA0;
    public final static int viewIdA1;
    public final static int viewIdB;
    public final static int viewIdB0;
    public final static int viewIdB1;
    public final static int viewIdC;
    public final static int viewIdC0;
    public final static int viewIdC1;
    public final static int viewIdD;
    public final static int viewIdD0;
    public final static int viewIdD1;
    public final static int viewIdE;
    public final static int viewIdE0;
    public final static int viewIdE1;
    public final static int viewIdF;
    public final static int viewIdF0;
    public final static int viewIdF1;
    public final static int viewIdG;
    public final static int viewIdG0;
    public final static int viewIdG1;
    public final static int viewIdH;
    public final static int viewIdH0;
    public final static int viewIdH1;
    public final static int viewIdI;
    public final static int viewIdI0;
    public final static int viewIdJ;
    public final static int viewIdJ0;
    public final static int viewIdK;
    public final static int viewIdK0;
    public final static int viewIdL;
    public final static int viewIdL0;
    public final static int viewIdM;
    public final static int viewIdM0;
    public final static int viewIdN;
    public final static int viewIdN0;
    public final static int viewIdO;
    public final static int viewIdO0;
    public final static int viewIdP;
    public final static int viewIdP0;
    public final static int viewIdQ;
    public final static int viewIdQ0;
    public final static int viewIdR;
    public final static int viewIdR0;
    public final static int viewIdS;
    public final static int viewIdS0;
    public final static int viewIdT;
    public final static int viewIdT0;
    public final static int viewIdU;
    public final static int viewIdU0;
    public final static int viewIdV;
    public final static int viewIdV0;
    public final static int viewIdW;
    public final static int viewIdW0;
    public final static int viewIdX;
    public final static int viewIdX0;
    public final static int viewIdY;
    public final static int viewIdY0;
    public final static int viewIdZ;
    public final static int viewIdZ0;
    /**
     * Every lowercase letter has three variants; the lowercase base values, from 2131296311 for a
     * up to 2131296492 for z, sit below every uppercase base value.
     */
    public final static int viewIdLowerA;
    public final static int viewIdLowerA0;
    public final static int viewIdLowerA1;
    public final static int viewIdLowerB;
    public final static int viewIdLowerB0;
    public final static int viewIdLowerB1;
    public final static int viewIdLowerC;
    public final static int viewIdLowerC0;
    public final static int viewIdLowerC1;
    public final static int viewIdLowerD;
    public final static int viewIdLowerD0;
    public final static int viewIdLowerD1;
    public final static int viewIdLowerE;
    public final static int viewIdLowerE0;
    public final static int viewIdLowerE1;
    public final static int viewIdLowerF;
    public final static int viewIdLowerF0;
    public final static int viewIdLowerF1;
    public final static int viewIdLowerG;
    public final static int viewIdLowerG0;
    public final static int viewIdLowerG1;
    public final static int viewIdLowerH;
    public final static int viewIdLowerH0;
    public final static int viewIdLowerH1;
    public final static int viewIdLowerI;
    public final static int viewIdLowerI0;
    public final static int viewIdLowerI1;
    public final static int viewIdLowerJ;
    public final static int viewIdLowerJ0;
    public final static int viewIdLowerJ1;
    public final static int viewIdLowerK;
    public final static int viewIdLowerK0;
    public final static int viewIdLowerK1;
    public final static int viewIdLowerL;
    public final static int viewIdLowerL0;
    public final static int viewIdLowerL1;
    public final static int viewIdLowerM;
    public final static int viewIdLowerM0;
    public final static int viewIdLowerM1;
    public final static int viewIdLowerN;
    public final static int viewIdLowerN0;
    public final static int viewIdLowerN1;
    public final static int viewIdLowerO;
    public final static int viewIdLowerO0;
    public final static int viewIdLowerO1;
    public final static int viewIdLowerP;
    public final static int viewIdLowerP0;
    public final static int viewIdLowerP1;
    public final static int viewIdLowerQ;
    public final static int viewIdLowerQ0;
    public final static int viewIdLowerQ1;
    public final static int viewIdLowerR;
    public final static int viewIdLowerR0;
    public final static int viewIdLowerR1;
    public final static int viewIdLowerS;
    public final static int viewIdLowerS0;
    public final static int viewIdLowerS1;
    public final static int viewIdLowerT;
    public final static int viewIdLowerT0;
    public final static int viewIdLowerT1;
    public final static int viewIdLowerU;
    public final static int viewIdLowerU0;
    public final static int viewIdLowerU1;
    public final static int viewIdLowerV;
    public final static int viewIdLowerV0;
    public final static int viewIdLowerV1;
    public final static int viewIdLowerW;
    public final static int viewIdLowerW0;
    public final static int viewIdLowerW1;
    public final static int viewIdLowerX;
    public final static int viewIdLowerX0;
    public final static int viewIdLowerX1;
    public final static int viewIdLowerY;
    public final static int viewIdLowerY0;
    public final static int viewIdLowerY1;
    public final static int viewIdLowerZ;
    public final static int viewIdLowerZ0;
    public final static int viewIdLowerZ1;
    
    /**
     * The values fall into three bands with no overlap: every base value is below every 0 value,
     * and every 0 value is below every 1 value, so no two fields share a value. For example, the
     * highest base value, viewIdZ at 2131296689, is one below the lowest 0 value, viewIdLowerA0 at
     * 2131296690. Likewise viewIdZ0 at 2131297208 is one below viewIdLowerA1 at 2131297209.
     */
    static
    {
        // Assigned letter by letter in the order base, 0, 1; within each variant the values
        // increase from A to Z.
        viewIdA = 2131296493;
        viewIdA0 = 2131296930;
        // A1 through D1 are consecutive, 2131297235 to 2131297238, while E1 through H1 are spaced
        // out up to 2131297259.
        viewIdA1 = 2131297235;
        
        viewIdB = 2131296496;
        viewIdB0 = 2131296950;
        viewIdB1 = 2131297236;
        
        viewIdC = 2131296497;
        viewIdC0 = 2131296951;
        viewIdC1= 2131297237;
        
        viewIdD = 2131296509;
        viewIdD0 = 2131296952;
        viewIdD1 = 2131297238;
        
        viewIdE = 2131296542;
        viewIdE0 = 2131296989;
        viewIdE1 = 2131297246;
        
        viewIdF = 2131296543;
        viewIdF0 = 2131297055;
        viewIdF1 = 2131297248;
        
        // G0 through J0 are consecutive, 2131297084 to 2131297087.
        viewIdG = 2131296551;
        viewIdG0 = 2131297084;
        viewIdG1= 2131297258;
        
        viewIdH = 2131296552;
        viewIdH0 = 2131297085;
        viewIdH1 = 2131297259;
        
        viewIdI = 2131296553;
        viewIdI0 = 2131297086;
        
        viewIdJ = 2131296561;
        viewIdJ0 = 2131297087;
        
        viewIdK = 2131296565;
        viewIdK0 = 2131297094;
        
        viewIdL = 2131296566;
        viewIdL0 = 2131297100;
        
        viewIdM = 2131296567;
        viewIdM0 = 2131297106;
        
        viewIdN = 2131296568;
        viewIdN0 = 2131297108;
        
        // O0 through R0 are consecutive, 2131297134 to 2131297137.
        viewIdO = 2131296579;
        viewIdO0 = 2131297134;
        
        viewIdP = 2131296580;
        viewIdP0 = 2131297135;
        
        viewIdQ = 2131296582;
        viewIdQ0 = 2131297136;
        
        viewIdR = 2131296604;
        viewIdR0 = 2131297137;
        
        viewIdS = 2131296608;
        viewIdS0 = 2131297175;
        
        viewIdT = 2131296610;
        viewIdT0 = 2131297176;
        
        viewIdU = 2131296613;
        viewIdU0 = 2131297183;
        
        // V0 through Z0 are consecutive, 2131297204 to 2131297208, which ends the 0 band.
        viewIdV = 2131296629;
        viewIdV0 = 2131297204;
        
        viewIdW = 2131296666;
        viewIdW0 = 2131297205;
        
        viewIdX = 2131296687;
        viewIdX0 = 2131297206;
        
        viewIdY = 2131296688;
        viewIdY0 = 2131297207;
        
        viewIdZ = 2131296689;
        viewIdZ0 = 2131297208;
        
        // Lowercase 0 values for a through n are consecutive, 2131296690 to 2131296703. From o0 on
        // they are spaced unevenly up to 2131296928 at z0, still below viewIdA0.
        viewIdLowerA = 2131296311;
        viewIdLowerA0 = 2131296690;
        // Lowercase 1 values run without gaps from 2131297209 at a1 to 2131297234 at z1, and A1
        // through D1 continue that run.
        viewIdLowerA1 = 2131297209;
        
        viewIdLowerB = 2131296319;
        viewIdLowerB0 = 2131296691;
        viewIdLowerB1 = 2131297210;
        
        viewIdLowerC = 2131296320;
        viewIdLowerC0 = 2131296692;
        viewIdLowerC1 = 2131297211;
        
        viewIdLowerD = 2131296326;
        viewIdLowerD0 = 2131296693;
        viewIdLowerD1 = 2131297212;
        
        viewIdLowerE = 2131296335;
        viewIdLowerE0 = 2131296694;
        viewIdLowerE1 = 2131297213;
        
        viewIdLowerF = 2131296366;
        viewIdLowerF0 = 2131296695;
        viewIdLowerF1 = 2131297214;
        
        viewIdLowerG = 2131296367;
        viewIdLowerG0 = 2131296696;
        viewIdLowerG1 = 2131297215;
        
        viewIdLowerH = 2131296416;
        viewIdLowerH0 = 2131296697;
        viewIdLowerH1 = 2131297216;
        
        viewIdLowerI = 2131296418;
        viewIdLowerI0 = 2131296698;
        viewIdLowerI1 = 2131297217;
        
        viewIdLowerJ = 2131296419;
        viewIdLowerJ0 = 2131296699;
        viewIdLowerJ1 = 2131297218;
        
        viewIdLowerK = 2131296421;
        viewIdLowerK0 = 2131296700;
        viewIdLowerK1 = 2131297219;
        
        viewIdLowerL = 2131296423;
        viewIdLowerL0 = 2131296701;
        viewIdLowerL1 = 2131297220;
        
        viewIdLowerM = 2131296424;
        viewIdLowerM0 = 2131296702;
        viewIdLowerM1 = 2131297221;
        
        viewIdLowerN = 2131296425;
        viewIdLowerN0 = 2131296703;
        viewIdLowerN1 = 2131297222;
        
        // The gap-free lowercase 0 run ends at n0; o0 jumps to 2131296767.
        viewIdLowerO = 2131296427;
        viewIdLowerO0 = 2131296767;
        viewIdLowerO1 = 2131297223;
        
        viewIdLowerP = 2131296428;
        viewIdLowerP0 = 2131296803;
        viewIdLowerP1 = 2131297224;
        
        viewIdLowerQ = 2131296429;
        viewIdLowerQ0 = 2131296844;
        viewIdLowerQ1 = 2131297225;
        
        viewIdLowerR = 2131296430;
        viewIdLowerR0 = 2131296845;
        viewIdLowerR1 = 2131297226;
        
        viewIdLowerS = 2131296433;
        viewIdLowerS0 = 2131296851;
        viewIdLowerS1 = 2131297227;
        
        viewIdLowerT = 2131296461;
        viewIdLowerT0 = 2131296853;
        viewIdLowerT1 = 2131297228;
        
        viewIdLowerU = 2131296462;
        viewIdLowerU0 = 2131296854;
        viewIdLowerU1 = 2131297229;
        
        viewIdLowerV = 2131296463;
        viewIdLowerV0 = 2131296867;
        viewIdLowerV1 = 2131297230;
        
        viewIdLowerW = 2131296466;
        viewIdLowerW0 = 2131296883;
        viewIdLowerW1 = 2131297231;
        
        viewIdLowerX = 2131296484;
        viewIdLowerX0 = 2131296887;
        viewIdLowerX1 = 2131297232;
        
        viewIdLowerY = 2131296486;
        viewIdLowerY0 = 2131296927;
        viewIdLowerY1 = 2131297233;
        
        // viewIdLowerZ at 2131296492 is one below viewIdA, so the lowercase and uppercase base
        // values meet without a gap.
        viewIdLowerZ = 2131296492;
        viewIdLowerZ0 = 2131296928;
        viewIdLowerZ1 = 2131297234;
    }
}
