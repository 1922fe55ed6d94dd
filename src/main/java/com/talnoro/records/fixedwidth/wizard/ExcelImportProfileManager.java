/*
 * Keeps import profiles, each a name, an example file path and an ordered list of rules, as XML
 * files in the project's Templates, Excel Import folder, one per profile, named from the escaped
 * profile name plus the importprofile extension. Loading reads every file with that extension in
 * the folder and rebuilds the rules, and saving writes the same element layout back, so the reader
 * and writer must change together. The loaded list is held in the single instance and reused until
 * a reload is asked for. deleteProfile removes from that list and from disk, while saveProfile
 * writes the file without adding to the list.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ColumnSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.FixedExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.translator.AbstractTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.TranslatorFactory;
import com.talnoro.utils.FileUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExcelImportProfileManager {

	private final static String PROFILE_EXTENSION = "importprofile";
	/**
	 * Starts with a separator so it can be appended straight to the project root path.
	 */
	private final static String EXCEL_IMPORT_PROFILES_PATH = File.separator + "Templates" + File.separator +  "Excel Import" + File.separator;
	private static final ExcelImportProfileManager m_instance = new ExcelImportProfileManager();
	/**
	 * getProfiles must have run before deleteProfile, which removes from this list.
	 */
	private List<ExcelImportProfile> m_profiles;

	public void deleteProfile(ExcelImportProfile profile, Project project) {
		// The file is found from the escaped name on its own, so it is deleted from disk even when
		// the profile was not in the list.
		m_profiles.remove(profile);
		String escapeFileName = FileUtilities.escapeFileName(profile.getName());
		File profileFile = new File(project.getProjectRootPath() + EXCEL_IMPORT_PROFILES_PATH + escapeFileName + "." + PROFILE_EXTENSION);
		// A missing file is not an error.
		if (profileFile.exists()) {
			profileFile.delete();
		}
	}
	
	public List<ExcelImportProfile> getProfiles(Project project, boolean reloadProfiles) {
		// The held list is shared across projects: a call with a different project returns the
		// profiles already loaded unless reloadProfiles is true.
		if (m_profiles == null || reloadProfiles) {
			m_profiles = X_loadProfiles(project);
		}
		return m_profiles;
	}
	
	public void saveProfile(ExcelImportProfile profile, Project project) {
		SimpleXMLConfig config = new SimpleXMLConfig();
		X_saveStateTo(profile, config);
		
		String projectRootPath = project.getProjectRootPath();
		String escapeFileName = FileUtilities.escapeFileName(profile.getName());
		
		File dir = new File(projectRootPath + EXCEL_IMPORT_PROFILES_PATH);
		// Creates the whole folder chain on the first save so saveToFile has a directory to write
		// into.
		if (!dir.exists()) {
			dir.mkdirs();
		}
 
        try {
            // A profile whose escaped name already has a file replaces that file.
            config.saveToFile(projectRootPath + EXCEL_IMPORT_PROFILES_PATH + escapeFileName + "." + PROFILE_EXTENSION);
        } catch (IOException e) {
            Logger.getLogger(ExcelImportProfileManager.class.getName()).log(Level.WARNING, "A problem occurred while saving the profile " + profile.getName(), e);
        }
	}

	private ExcelImportProfile X_createProfileFromConfig(final SimpleXMLConfig profileConfig) {
		// These element names match the ones written by X_saveStateTo.
		String profileName = profileConfig.getString("name");
		String exampleFile = profileConfig.getString("exampleFilePath");
		
		ArrayList<ExcelImportRule> rules = new ArrayList<ExcelImportRule>();
		Config rulesConfig = profileConfig.getChild("Rules");
		if (rulesConfig != null) {
			Iterator<Config> ruleConfigIterator = rulesConfig.getChildrenCalled("Rule").iterator();
			while (ruleConfigIterator.hasNext()) {
				Config ruleConfig = ruleConfigIterator.next();
				Config socConfig = ruleConfig.getChild("SourceOfContent");
				// Any type other than column goes to FixedExcelSourceOfContent.valueOf; any
				// exception from here on reaches the catch in X_loadProfiles and drops the whole
				// profile, not just this rule.
				String socType = socConfig.getString("type");
				String content = socConfig.getString("content");
				ExcelSourceOfContent soc = null; 
				if (socType.equals("column")) {
					soc = new ColumnSourceOfContent(content);
				} else {
					soc = FixedExcelSourceOfContent.valueOf(content);
				}
				String expression = ruleConfig.getString("expression");
				// A missing match value defaults to true and a missing stopAfterMatch to false.
				boolean match = ruleConfig.getBoolean("match", true);
				ExcelImportWizardActionFactory.ExcelImportActionType action = ExcelImportWizardActionFactory.ExcelImportActionType.valueOf(ruleConfig.getString("action"));
				boolean stopAfterMatch = ruleConfig.getBoolean("stopAfterMatch", false);
				
				// Translator
				Config translationsConfig = ruleConfig.getChild("Translations");
				AbstractTranslator<?> translator = null;
				// A rule with no Translations element gets a plain string translator.
				if (translationsConfig != null) {
					translator = TranslatorFactory.createTranslatorFromConfig(translationsConfig);
				} else {
					translator = TranslatorFactory.createStringTranslator();
				}
				rules.add(new ExcelImportRule(soc, expression, action, stopAfterMatch, match, translator));
			}
		}
		return new ExcelImportProfile(profileName, rules, exampleFile);
	}
	
	private List<ExcelImportProfile> X_loadProfiles(final Project project) {
		List<ExcelImportProfile> ret = new ArrayList<ExcelImportProfile>();
		String projectRootPath = project.getProjectRootPath();
		File dir = new File(projectRootPath + EXCEL_IMPORT_PROFILES_PATH);
		if (dir.exists()) {
			// Files come in whatever order listFiles returns, so the order of profiles in the list
			// is not fixed.
			for (File f : dir.listFiles()) {
				if (PROFILE_EXTENSION.equals(FileUtilities.getExtension(f))) {
		            try {
		                SimpleXMLConfig profileConfig = new SimpleXMLConfig();
		                profileConfig.loadFromFile(f.getPath());
		                ret.add(X_createProfileFromConfig(profileConfig));
		            } catch (Exception e) {
		                Logger.getLogger(ExcelImportProfileManager.class.getName()).log(Level.WARNING, "A problem occurred while loading the profile " + f.getName(), e);
		            }
				}				
			}
			return ret;
		} else {
			return ret;
		}
	}
	
	private void X_saveStateTo(ExcelImportProfile profile, Config config) {
		// Clearing first keeps children from an earlier save out of a reused config.
		config.clear();
		config.setName("ImportProfile");
		config.set("type", "excel");
		config.set("name", profile.getName());
		config.set("exampleFilePath", profile.getExampleFilePath());
		SimpleXMLConfig rulesConfig = new SimpleXMLConfig("Rules");
		for (ExcelImportRule r : profile.getRules()) {
			SimpleXMLConfig ruleConfig = new SimpleXMLConfig("Rule");			
			Config socConfig = new SimpleXMLConfig("SourceOfContent");
			// Only FixedExcelSourceOfContent is written as fixed; every other source type is
			// written as column and comes back as a ColumnSourceOfContent.
			if (r.getSourceOfContent() instanceof FixedExcelSourceOfContent) {
				socConfig.set("type", "fixed");
			} else {
				socConfig.set("type", "column");
			}
			// The loader passes this string back to the ColumnSourceOfContent constructor or to
			// valueOf, so it must read back to the same source.
			socConfig.set("content", r.getSourceOfContent().getSerialisedString());			
			ruleConfig.addChild(socConfig);
			ruleConfig.set("expression", r.getExpression());
			ruleConfig.set("match", r.isMatching());
			ruleConfig.set("action", r.getAction().name());
			ruleConfig.set("stopAfterMatch", r.stopAfterMatch());
			
			// Translator
			Config translations = new SimpleXMLConfig("Translations");
			// A Translations element is always written, so rules saved here are always rebuilt on
			// load through TranslatorFactory.createTranslatorFromConfig.
			r.getTranslator().saveState(translations);
			ruleConfig.addChild(translations);
			
			rulesConfig.addChild(ruleConfig);
		}
		config.addChild(rulesConfig);
	}

	public static ExcelImportProfileManager getInstance() {
		return m_instance;
	}
}
