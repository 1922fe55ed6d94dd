/*
 * Runs a comparison of two configured file sources as a test step and records the outcome.
 * `execute` validates the properties, resolves both file paths through the tag data store, and
 * builds a diff engine from the factory. It runs the engine with a progress monitor that forwards
 * messages to the console, then sorts the differences by type and derives the counts that decide
 * pass or fail. When the task is logging, `m_logNode` is created at the start of `execute` and
 * filled by the `X_log*` helpers, which may only run while it is non-null. `getLogNode` hands that
 * node over and clears the field.
 */
package com.talnoro.files.compareaction;

import com.talnoro.files.compareaction.model.Comparison;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.engine.Action;
import com.talnoro.ghTester.engine.Node;
import com.talnoro.ghTester.engine.TaskControl;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.runtime.ConsoleEvent;
import com.talnoro.ghTester.runtime.ConsoleEventFactory;
import com.talnoro.ghTester.runtime.ConsoleWriter;
import com.talnoro.ghTester.runtime.TestContext;
import com.talnoro.ghTester.runtime.TestTask;
import com.talnoro.ghTester.runtime.actions.ActionDefinitionDescriptor;
import com.talnoro.ghTester.runtime.actions.GHTesterAction;
import com.talnoro.ghTester.runtime.logging.DefaultLogNode;
import com.talnoro.ghTester.runtime.logging.LogType;
import com.talnoro.ghTester.runtime.logging.TextNode;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.utils.StringUtils;
import com.greenhat.util.diff.DiffEngine;
import com.greenhat.util.diff.DiffResult;
import com.greenhat.util.diff.Difference;
import com.greenhat.util.diff.ProgressMonitor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileCompareAction extends GHTesterAction {

	/**
	 * Log span for the current run. It is set only when the task is logging, read by every
	 * `X_log*` helper, and cleared by `getLogNode`.
	 */
	private DefaultLogNode m_logNode;

	private final FileCompareProperties m_properties;
	private final Project m_project;
	/**
	 * Created once per action and shared by validation and engine construction, so record layouts
	 * are looked up through a single provider.
	 */
	private final CachingRecordLayoutProvider m_provider;

	public FileCompareAction(ActionDefinitionDescriptor descriptor, FileCompareProperties properties,
			Project project) {
		super(descriptor);
		m_properties = properties;
		m_project = project;
		m_provider = new CachingRecordLayoutProvider(project);
	}

	@Override
	public TaskControl execute(TestTask task, Node<Action> subActions) {
		fireActionStarted();
		// Stays `NEXT_ACTION` unless validation, engine creation, the comparison itself, or a
		// nonzero difference count replaces it with the task's fail action.
		TaskControl ret = TaskControl.NEXT_ACTION;
		if (task.isLogging()) {
			m_logNode = task.newSpan(LogType.Action, subActions, getDescriptor());
		}

		// A validation error goes to the console and the log span, then the step ends with
		// iteration status 2 without touching either file.
		if (!X_validateConfiguration(task)) {
			task.setIterationStatus(2);
			ret = task.getFailAction();
		} else {
			try {
				// A single replacer serves both file paths, the engine's settings, and later the
				// tolerance values written to the log, so every one of them sees the same tag
				// values.
				TagDataStoreTagReplacer tagReplacer = new TagDataStoreTagReplacer(((TestContext) task.getContext()).getTagDataStore());
				String lhsFile = CompareUtils.getFilePathForSource(m_properties.getLeftFileSource(), m_project, tagReplacer);
				String rhsFile = CompareUtils.getFilePathForSource(m_properties.getRightFileSource(), m_project, tagReplacer);
				DiffEngine engine = FileCompareDiffEngineFactory.create(m_provider, m_properties, tagReplacer, ((TestContext) task.getContext()).getConsoleWriter());
				// A null engine fails the step with no message written here; the factory, which
				// gets the console writer, is left to explain why.
				if (engine != null) {
					task.fireTimingPointHit(this, 0, 1);
					DiffResult result = engine.process(lhsFile, rhsFile, createProgressMonitor(((TestContext) task.getContext()).getConsoleWriter()));

					List<Difference> onlyOnLeft = new ArrayList<Difference>();
					List<Difference> onlyOnRight = new ArrayList<Difference>();
					List<Difference> conflicting = new ArrayList<Difference>();

					// Differences of any other type are dropped from these lists, so they never
					// reach the log.
					for (Difference diff : result) {
						switch (diff.getType()) {
						case ONLY_ON_LEFT:
							onlyOnLeft.add(diff);
							break;
						case ONLY_ON_RIGHT:
							onlyOnRight.add(diff);
							break;
						case CONFLICTING:
							conflicting.add(diff);
							break;
						default:
							break;
						}
					}

					// Rows missing from one side count as differences only when that side is
					// reported. If a side is not reported, its missing rows are instead subtracted
					// from the reported count. Example: 3 conflicts, 3 diffs, 9 available, 2
					// missing on right, 4 missing on left, and only right reported. Then diffCount
					// = 3 + 2 = 5, total = 5, reported = 9 − 4 = 5, so the result is not
					// truncated. With 7 available, reported would be 3 and the log would mark the
					// result as truncated.
					long diffCount = result.getConflictCount();
					long totalDiffCount = result.getDiffCount();
					long reportedDiffCount = result.getAvailableDifferenceCount();
					if (m_properties.isReportingRowsNotInRight()) {
						diffCount += result.getMissingOnRightCount();
						totalDiffCount += result.getMissingOnRightCount();
					} else {
						reportedDiffCount -= result.getMissingOnRightCount();
					}
					if (m_properties.isReportingRowsNotInLeft()) {
						diffCount += result.getMissingOnLeftCount();
						totalDiffCount += result.getMissingOnLeftCount();
					} else {
						reportedDiffCount -= result.getMissingOnLeftCount();
					}

					// Any counted difference fails the step. The second timing point is hit only
					// when the comparison passes.
					if (diffCount > 0) {
						X_writeFailure(task,
								MessageFormat.format(GHMessages.FileCompareAction_diffFound, diffCount));
						task.setIterationStatus(2);
						ret = task.getFailAction();
					} else {
						task.fireTimingPointHit(this, 1, 1);
					}
					if (m_logNode != null) {
						StringBuilder diffString = new StringBuilder();
						diffString.append(MessageFormat.format(GHMessages.FileCompareAction_diffInRows, String.valueOf(diffCount), String.valueOf(totalDiffCount)));

						// A total that differs from the reported count means the engine kept fewer
						// rows than it found, so the log shows how many rows it holds.
						boolean truncated = totalDiffCount != reportedDiffCount;
						if (truncated) {
							diffString.append(MessageFormat.format(GHMessages.FileCompareAction_rowInReport, reportedDiffCount));
						}

						m_logNode.setAttribute("diffCount", diffString.toString());

						if (truncated) {
							m_logNode.setAttribute("truncated", Boolean.toString(truncated));
							m_logNode.setAttribute("rowsShown", String.valueOf(reportedDiffCount));
							m_logNode.setAttribute("rowsTotal", String.valueOf(totalDiffCount));
						}
						X_logLeftSource(task);
						X_logRightSource(task);
						X_logKeyFields(task);
						X_logComparisons(task, tagReplacer);
						// Missing-row sections follow the same reporting switches used for the
						// counts. Left-only rows are those absent from the right file, and they
						// are described with the left source's key columns.
						if (m_properties.isReportingRowsNotInRight()) {
							X_logMissingRows(task, onlyOnLeft, m_properties.getLeftFileSource());
						}
						if (m_properties.isReportingRowsNotInLeft()) {
							X_logMissingRows(task, onlyOnRight, m_properties.getRightFileSource());
						}
						X_logConflicting(task, conflicting);
					}
				} else {
					task.setIterationStatus(2);
					ret = task.getFailAction();
				}
			} catch (Throwable t) {
				String error = GHMessages.FileCompareAction_errorPerformComparison + t.getMessage();
				X_writeError(task, error);
				Logger.getLogger(FileCompareAction.class.getName()).log(Level.INFO, null, t);
				if (m_logNode != null) {
					m_logNode.setAttribute("error", error);
				}
				task.setIterationStatus(2);
				ret = task.getFailAction();
			}
		}

		// Fires the state update for any route that set iteration status 2: validation, a null
		// engine, counted differences, or a caught exception.
		if (task.getIterationStatus() == 2) {
			task.fireTimingPointStateUpdate(this, 2);
		}
		return ret;
	}

	/**
	 * Adapts the engine's callbacks to console events, keeping each message's severity. The writer
	 * is captured, so the monitor must not outlive the run's console.
	 */
	private ProgressMonitor createProgressMonitor(final ConsoleWriter console) {
		return new ProgressMonitor() {
			@Override
			public void onWarning(String message) {
				ConsoleEvent event = ConsoleEventFactory.warn(message);
				console.writeToConsole(event);
			}

			@Override
			public void onInfo(String message) {
				ConsoleEvent event = ConsoleEventFactory.info(message);
				console.writeToConsole(event);
			}

			@Override
			public void onDebug(String message) {
				ConsoleEvent event = ConsoleEventFactory.debug(message);
				console.writeToConsole(event);
			}

			@Override
			public void onError(String message) {
				ConsoleEvent event = ConsoleEventFactory.error(message);
				console.writeToConsole(event);
			}
		};
	}

	@Override
	public DefaultLogNode getLogNode(Node<?> node, TestTask task) {
		// Clearing the field hands ownership of the node to the caller and keeps a later run from
		// appending to a span that has already been handed over.
		DefaultLogNode ret = m_logNode;
		m_logNode = null;
		return ret;
	}

	private void X_logComparisons(TestTask task, TagDataStoreTagReplacer tagReplacer) {
		TextNode comparisonsNode = new TextNode("comparisons");

		for (Comparison comp : m_properties.getComparisons()) {
			TextNode comparisonNode = new TextNode("comparison");

			comparisonNode.addAttribute("fileSource1ColumnName", comp.getLeftComparisonColumn().getName());
			comparisonNode.addAttribute("compareType", comp.getComparisonType().name());
			comparisonNode.addAttribute("fileSource2ColumnName", comp.getRightComparisonColumn().getName());
			// A blank or null tolerance adds no threshold attribute. Otherwise the logged value is
			// the tolerance after tag replacement, not its raw text.
			String toleranceString = comp.getTolerance();
			if (!StringUtils.isBlankOrNull(toleranceString)) {
				comparisonNode.addAttribute("threshold", String.valueOf(tagReplacer.processTaggedString(comp.getTolerance())));
			}

			comparisonsNode.appendChild(comparisonNode);
		}
		m_logNode.appendChild(comparisonsNode);
	}

	private void X_logConflicting(TestTask task, List<Difference> conflicting) {
		TextNode node = new TextNode("failedComparisons");

		for (Difference diff : conflicting) {
			TextNode comparedRow = new TextNode("conflictingRow");
			// Key values are paired with key columns by position, and the loop stops at the
			// shorter of the values list and the left key list.
			List<Object> keysValues = diff.getKeys();
			List<LogicalRecordFieldReference> lhsKeys = m_properties.getLeftFileSource().getKeyColumns();
			List<LogicalRecordFieldReference> rhsKeys = m_properties.getRightFileSource().getKeyColumns();

			comparedRow.addAttribute("leftHandFile", diff.getLeftHandFile());
			comparedRow.addAttribute("rightHandFile", diff.getRightHandFile());

			for (int i = 0; i < keysValues.size() && i < lhsKeys.size(); i++) {
				TextNode field = new TextNode("keyColumn");

				field.addAttribute("lhsColumnName", lhsKeys.get(i).getName());
				field.addAttribute("rhsColumnName", rhsKeys.get(i).getName());
				field.addAttribute("value", String.valueOf(keysValues.get(i)));

				comparedRow.appendChild(field);
			}

			// Compared values line up with the configured comparisons by position: the i-th left
			// and right values belong to the i-th comparison.
			List<Comparison> comparisons = m_properties.getComparisons();
			List<Object> leftValues = diff.getLeftValues();
			List<Object> rightValues = diff.getRightValues();
			for (int i = 0; i < leftValues.size() && i < comparisons.size(); i++) {
				Comparison comparison = comparisons.get(i);

				TextNode field = new TextNode("compareColumn");

				field.addAttribute("lhsColumnName", comparison.getLeftComparisonColumn().getName());
				field.addAttribute("rhsColumnName", comparison.getRightComparisonColumn().getName());
				field.addAttribute("lhsValue", String.valueOf(leftValues.get(i)));
				field.addAttribute("rhsValue", String.valueOf(rightValues.get(i)));

				comparedRow.appendChild(field);
			}

			node.appendChild(comparedRow);
		}

		m_logNode.appendChild(node);
	}

	private void X_logKeyFields(TestTask task) {
		TextNode keyFieldsLog = new TextNode("keyFields");

		List<LogicalRecordFieldReference> lhsKeys = m_properties.getLeftFileSource().getKeyColumns();
		List<LogicalRecordFieldReference> rhsKeys = m_properties.getRightFileSource().getKeyColumns();

		int fieldCount = lhsKeys.size();
		// assume lhsKeys are same length for rhsKeys.
		for (int i = 0; i < fieldCount; i++) {
			TextNode fieldNode = new TextNode("field");
			fieldNode.addAttribute("fileSource1", lhsKeys.get(i).getName());
			fieldNode.addAttribute("fileSource2", rhsKeys.get(i).getName());

			keyFieldsLog.appendChild(fieldNode);
		}

		m_logNode.appendChild(keyFieldsLog);
	}

	private void X_logLeftSource(TestTask task) {
		TextNode leftSourceNode = new TextNode("fileSource1");
		ResourceReference leftSourceRef = m_properties.getLeftFileSource().getSourceRef();
		leftSourceNode.addAttribute("resourceName", leftSourceRef.getLastKnownResourceName());
		leftSourceNode.addAttribute("resourcePath", leftSourceRef.getLastKnownResourcePath());
		m_logNode.appendChild(leftSourceNode);
	}

	private void X_logMissingRows(TestTask task, List<Difference> differences, FileSource source) {
		TextNode node = new TextNode("missingRows");
		for (Difference diff : differences) {
			TextNode missingRow = new TextNode("missingRow");

			// Each missing row names the source file by its last known resource path, followed by
			// its key values paired with that source's key columns.
			missingRow.addAttribute("source", source.getSourceRef().getLastKnownResourcePath());

			List<Object> keysValues = diff.getKeys();
			List<LogicalRecordFieldReference> keys = source.getKeyColumns();
			for (int i = 0; i < keysValues.size() && i < keys.size(); i++) {
				TextNode field = new TextNode("missingField");

				field.addAttribute("fieldName", keys.get(i).getName());
				field.addAttribute("value", String.valueOf(keysValues.get(i)));

				missingRow.appendChild(field);
			}

			node.appendChild(missingRow);
		}

		m_logNode.appendChild(node);
	}

	private void X_logRightSource(TestTask task) {
		TextNode sourceNode = new TextNode("fileSource2");
		ResourceReference rightSourceRef = m_properties.getRightFileSource().getSourceRef();
		sourceNode.addAttribute("resourceName", rightSourceRef.getLastKnownResourceName());
		sourceNode.addAttribute("resourcePath", rightSourceRef.getLastKnownResourcePath());
		m_logNode.appendChild(sourceNode);
	}

	private boolean X_validateConfiguration(TestTask task) {
		// The validator returns null when the configuration is usable; any other value is the
		// message to report.
		FileComparePropertiesValidator validator = new FileComparePropertiesValidator(m_properties, m_provider);
		String error = validator.validate(m_project);
		if (error != null) {
			X_writeError(task, error);
			if (m_logNode != null) {
				m_logNode.setAttribute("error", error);
			}
			return false;
		}
		return true;
	}

	private void X_writeError(TestTask task, String message) {
		((TestContext) task.getContext()).getConsoleWriter().writeToConsole(ConsoleEventFactory.error(message, this, task));
	}
	
	private void X_writeFailure(TestTask task, String message) {
		((TestContext) task.getContext()).getConsoleWriter().writeToConsole(ConsoleEventFactory.failure(message, this, task));
	}
}
